package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the add position button's action events to the editor panel.
 */
final class ActionRelay800 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay800(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionEditorPanel.addPositionActionPerformed(owner, event);
	}
}
