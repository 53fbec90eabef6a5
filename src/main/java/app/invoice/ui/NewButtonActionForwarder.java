package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to newButtonActionPerformed together with the owning editor.
 */
final class NewButtonActionForwarder implements ActionListener {
	private PositionEditor owner;

	NewButtonActionForwarder(PositionEditor value) {
		this.owner = value;
	}

	public final void actionPerformed(ActionEvent event) {
		// Instance call on the stored editor; a null owner would throw here on the first action.
		this.owner.newButtonActionPerformed(event);
	}
}
