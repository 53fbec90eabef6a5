package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to PositionEditor.access$600 together with the owning editor.
 */
final class ReminderActionForwarder7 implements ActionListener {
	private PositionEditor owner;

	ReminderActionForwarder7(PositionEditor pe2) {
		this.owner = pe2;
	}

	public final void actionPerformed(ActionEvent event) {
		PositionEditor.access$600(this.owner, event);
	}
}
