/*
 * Adapter that lets InvoicePanel handle an action event in its own method; the listener holds only
 * the panel and passes the event unchanged.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.sendReminderButtonActionPerformed.
 */
final class SendReminderListener implements ActionListener {

	private InvoicePanel owner;

	SendReminderListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.sendReminderButtonActionPerformed(event);
	}
}
