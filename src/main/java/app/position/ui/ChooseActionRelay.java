package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the object choose button's action events to the editor panel.
 */
final class ChooseActionRelay implements ActionListener {

	private PositionEditorPanel owner;

	ChooseActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The handler is static on the panel class, hence the panel is passed explicitly.
		PositionEditorPanel.chooseActionPerformed(owner, event);
	}

}
