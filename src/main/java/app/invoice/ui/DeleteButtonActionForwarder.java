package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to deleteButtonActionPerformed together with the owning editor.
 */
final class DeleteButtonActionForwarder implements ActionListener {
	private PositionEditor owner;

	DeleteButtonActionForwarder(PositionEditor pe2) {
		this.owner = pe2;
	}

	public final void actionPerformed(ActionEvent event) {
		this.owner.deleteButtonActionPerformed(event);
	}
}
