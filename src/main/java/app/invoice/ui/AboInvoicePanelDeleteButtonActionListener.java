/*
 * Passes each action event, unchanged, to deleteButtonActionPerformed of the AboInvoicePanel given
 * at construction; it keeps no state beyond that reference.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected subscriptions.
 */
final class AboInvoicePanelDeleteButtonActionListener implements ActionListener {

	private final AboInvoicePanel owner;

	AboInvoicePanelDeleteButtonActionListener(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.deleteButtonActionPerformed(event);
	}
}
