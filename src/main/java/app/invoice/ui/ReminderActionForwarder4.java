package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to reorderButtonActionPerformed together with the owning editor.
 */
final class ReminderActionForwarder4 implements ActionListener {
	private PositionEditor owner;

	ReminderActionForwarder4(PositionEditor value) {
		this.owner = value;
	}

	public final void actionPerformed(ActionEvent event) {
		this.owner.reorderButtonActionPerformed(event);
	}
}
