package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to the panel's access$1100 handler.
 */
final class OwnerActionRelayFour implements ActionListener {

	private PositionEditorPanel owner;

	OwnerActionRelayFour(PositionEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionEditorPanel.access$1100(owner, event);
	}

}
