package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the "Ausgewählte Positionen bearbeiten" button's action events to the editor panel.
 */
final class OwnerActionRelayFour implements ActionListener {

	private PositionEditorPanel owner;

	OwnerActionRelayFour(PositionEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionEditorPanel.editSelectedActionPerformed(owner, event);
	}

}
