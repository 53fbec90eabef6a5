package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the all button's action events to the owning editor panel's allButton handler.
 */
final class ActionRelay600 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay600(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.allButton_actionPerformed(event);
	}
}
