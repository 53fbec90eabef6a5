/*
 * Adapter from ActionListener to an InvoicePanel method; it holds only the panel set in its
 * constructor, never reassigned afterwards.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.serviceMatchButtonActionPerformed.
 */
final class ServiceMatchListener implements ActionListener {

	private InvoicePanel owner;

	ServiceMatchListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.serviceMatchButtonActionPerformed(event);
	}
}
