package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the "Ausgewählte Positionen bearbeiten" button's action events to the editor panel.
 */
final class EditSelectedActionRelay implements ActionListener {

	private PositionEditorPanel owner;

	EditSelectedActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The selection is read by the panel when the button fires; nothing is cached in this
		// relay.
		PositionEditorPanel.editSelectedActionPerformed(owner, event);
	}

}
