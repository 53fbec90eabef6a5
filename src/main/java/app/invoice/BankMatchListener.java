/*
 * Lets InvoicePanel react to an action event in one of its own methods; the listener only holds
 * the panel reference.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.bankMatchButtonActionPerformed.
 */
final class BankMatchListener implements ActionListener {

	private InvoicePanel owner;

	BankMatchListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.bankMatchButtonActionPerformed(event);
	}
}
