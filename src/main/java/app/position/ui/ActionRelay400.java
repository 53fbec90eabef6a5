package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the duplicate button's action events to the owning editor panel's duplicateButton
 * handler.
 */
final class ActionRelay400 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay400(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.duplicateButton_actionPerformed(event);
	}
}
