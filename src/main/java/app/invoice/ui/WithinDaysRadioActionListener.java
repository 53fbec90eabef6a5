/*
 * Passes each action event, unchanged, to withinDaysRadioActionPerformed of the AboInvoicePanel
 * given at construction; it keeps no other state.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the subscriptions due within the entered days.
 */
final class WithinDaysRadioActionListener implements ActionListener {

	private final AboInvoicePanel owner;

	WithinDaysRadioActionListener(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.withinDaysRadioActionPerformed(event);
	}
}
