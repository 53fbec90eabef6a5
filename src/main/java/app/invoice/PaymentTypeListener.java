package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the list when another payment type is chosen.
 */
final class PaymentTypeListener implements ActionListener {

	private InvoicePanel owner;

	PaymentTypeListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Same handler as the refresh button; only the event is passed, nothing about the chosen
		// payment type.
		owner.refreshActionPerformed(event);
	}
}
