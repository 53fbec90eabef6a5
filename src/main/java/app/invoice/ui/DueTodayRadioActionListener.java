/*
 * Passes each action event, unchanged, to dueTodayRadioActionPerformed of the AboInvoicePanel
 * given at construction; it keeps no other state.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the subscriptions due until today.
 */
final class DueTodayRadioActionListener implements ActionListener {

	private final AboInvoicePanel owner;

	DueTodayRadioActionListener(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.dueTodayRadioActionPerformed(event);
	}
}
