package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Creates the selected subscription invoices.
 */
final class TertiaryActionListener implements ActionListener {

	private final AboInvoicePanel owner;

	TertiaryActionListener(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.createButtonActionPerformed(event);
	}
}
