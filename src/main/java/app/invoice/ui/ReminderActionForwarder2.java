package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to catalogButtonActionPerformed together with the owning editor.
 */
final class ReminderActionForwarder2 implements ActionListener {
	private PositionEditor owner;

	ReminderActionForwarder2(PositionEditor value) {
		this.owner = value;
	}

	public final void actionPerformed(ActionEvent event) {
		this.owner.catalogButtonActionPerformed(event);
	}
}
