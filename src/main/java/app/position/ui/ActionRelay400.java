package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the "Nicht ausgewählte Positionen löschen" menu item's action events to the editor panel.
 */
final class ActionRelay400 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay400(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionEditorPanel.deleteUnselectedActionPerformed(owner, event);
	}
}
