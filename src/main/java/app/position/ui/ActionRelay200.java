package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the search button's action events to the owning editor panel's searchButton handler.
 */
final class ActionRelay200 implements ActionListener {
	private PositionEditorPanel owner;
	
	ActionRelay200(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.searchButton_actionPerformed(event);
	}
}
