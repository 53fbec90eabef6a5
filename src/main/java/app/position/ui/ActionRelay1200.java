package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the new button's action events to the owning editor panel's newButton handler.
 */
final class ActionRelay1200 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay1200(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.newButton_actionPerformed(event);
	}
}
