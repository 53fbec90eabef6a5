package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to enterButtonActionPerformed together with the owning editor.
 */
final class EnterButtonActionForwarder implements ActionListener {
	private PositionEditor owner;

	EnterButtonActionForwarder(PositionEditor value) {
		this.owner = value;
	}

	public final void actionPerformed(ActionEvent event) {
		// Calls an instance handler on the editor, with the event passed unchanged.
		this.owner.enterButtonActionPerformed(event);
	}
}
