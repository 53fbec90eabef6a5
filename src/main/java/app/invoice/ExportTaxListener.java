/*
 * Lets InvoicePanel handle an action event in one of its own methods; the listener holds only the
 * panel and passes the event unchanged.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.exportTaxButtonActionPerformed.
 */
final class ExportTaxListener implements ActionListener {

	private InvoicePanel owner;

	ExportTaxListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.exportTaxButtonActionPerformed(event);
	}
}
