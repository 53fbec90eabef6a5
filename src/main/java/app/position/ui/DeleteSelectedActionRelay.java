package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the "Ausgewählte Positionen löschen" menu item's action events to the editor panel.
 */
final class DeleteSelectedActionRelay implements ActionListener {
	private PositionEditorPanel owner;
	
	DeleteSelectedActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// No selection is captured here; the panel reads its selection when the event arrives.
		PositionEditorPanel.deleteSelectedActionPerformed(owner, event);
	}
}
