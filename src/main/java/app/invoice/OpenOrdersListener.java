/*
 * Adapter that hands each action event to the InvoicePanel it was built with; a null panel makes
 * every event throw NullPointerException.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.openOrdersButtonActionPerformed.
 */
final class OpenOrdersListener implements ActionListener {

	private InvoicePanel owner;

	OpenOrdersListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.openOrdersButtonActionPerformed(event);
	}
}
