package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the add button's action events to the owning editor panel's addButton handler.
 */
final class ActionRelay100 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay100(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.addButton_actionPerformed(event);
	}
}
