package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the subscriptions due within the entered days.
 */
final class SecondaryActionListener implements ActionListener {

	private final AboInvoicePanel owner;

	SecondaryActionListener(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.withinDaysRadioActionPerformed(event);
	}
}
