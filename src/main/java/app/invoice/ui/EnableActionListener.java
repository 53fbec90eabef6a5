package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Creates the selected subscription invoices and sends them with the chosen template.
 */
final class EnableActionListener implements ActionListener {

	private final AboInvoicePanel owner;

	EnableActionListener(AboInvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Passes true to createInvoices; the create button goes through
		// createButtonActionPerformed instead.
		owner.createInvoices(true);
	}
}
