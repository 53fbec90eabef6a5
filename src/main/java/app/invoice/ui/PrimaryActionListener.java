package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the subscriptions due until today.
 */
final class PrimaryActionListener implements ActionListener {

	private final AboInvoicePanel owner;

	PrimaryActionListener(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.dueTodayRadioActionPerformed(event);
	}
}
