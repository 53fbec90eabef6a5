/*
 * Passes each action event, unchanged, to allRadioActionPerformed of the AboInvoicePanel it was
 * built with; it keeps no other state.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows all subscriptions.
 */
final class ShowAllActionListener implements ActionListener {

	private final AboInvoicePanel owner;

	ShowAllActionListener(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.allRadioActionPerformed(event);
	}
}
