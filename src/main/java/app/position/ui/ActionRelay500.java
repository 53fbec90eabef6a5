package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the sort check box's action events to the owning editor panel's sortCheckBox handler.
 */
final class ActionRelay500 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay500(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.sortCheckBox_actionPerformed(event);
	}
}
