package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the list when another number range is chosen.
 */
final class NumberRangeListener implements ActionListener {

	/**
	 * Shares refreshActionPerformed with RefreshListener, PaymentTypeListener and StatusListener,
	 * so all four reload the list the same way.
	 */
	private InvoicePanel owner;

	NumberRangeListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.refreshActionPerformed(event);
	}
}
