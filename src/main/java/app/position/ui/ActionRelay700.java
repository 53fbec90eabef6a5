package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the append button's action events to the owning editor panel's appendButton handler.
 */
final class ActionRelay700 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay700(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.appendButton_actionPerformed(event);
	}
}
