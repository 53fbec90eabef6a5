/*
 * Passes each action event, unchanged, to createButtonActionPerformed of the AboInvoicePanel given
 * at construction; it keeps no state beyond that reference.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Creates the selected subscription invoices.
 */
final class AboInvoicePanelCreateButtonActionListener implements ActionListener {

	private final AboInvoicePanel owner;

	AboInvoicePanelCreateButtonActionListener(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.createButtonActionPerformed(event);
	}
}
