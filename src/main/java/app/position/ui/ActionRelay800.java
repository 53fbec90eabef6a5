package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the copy button's action events to the owning editor panel's copyButton handler.
 */
final class ActionRelay800 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay800(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.copyButton_actionPerformed(event);
	}
}
