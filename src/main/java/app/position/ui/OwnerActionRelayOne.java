package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to the panel's access$000 handler.
 */
final class OwnerActionRelayOne implements ActionListener {

	private PositionEditorPanel owner;

	OwnerActionRelayOne(PositionEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		PositionEditorPanel.access$000(owner, event);
	}

}
