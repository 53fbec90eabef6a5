package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to the panel's access$1000 handler.
 */
final class OwnerActionRelayThree implements ActionListener {

	private PositionEditorPanel owner;

	OwnerActionRelayThree(PositionEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionEditorPanel.access$1000(owner, event);
	}

}
