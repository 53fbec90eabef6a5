package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the update button's action events to the editor panel.
 */
final class ActionRelay700 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay700(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionEditorPanel.updateActionPerformed(owner, event);
	}
}
