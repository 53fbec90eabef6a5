package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to the panel's access$900 handler.
 */
final class OwnerActionRelayTwo implements ActionListener {

	private PositionEditorPanel owner;

	OwnerActionRelayTwo(PositionEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionEditorPanel.access$900(owner, event);
	}

}
