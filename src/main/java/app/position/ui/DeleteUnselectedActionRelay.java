package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the "Nicht ausgewählte Positionen löschen" menu item's action events to the editor panel.
 */
final class DeleteUnselectedActionRelay implements ActionListener {
	private PositionEditorPanel owner;
	
	DeleteUnselectedActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Captures nothing; which positions remain depends on the panel's selection at the time of
		// the event.
		PositionEditorPanel.deleteUnselectedActionPerformed(owner, event);
	}
}
