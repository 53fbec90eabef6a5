package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the change button's action events to the owning editor panel's changeButton handler.
 */
final class ActionRelay300 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay300(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.changeButton_actionPerformed(event);
	}
}
