/*
 * Adapter from ActionListener to an InvoicePanel method, holding nothing but the panel; the event
 * object is passed through unchanged.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.batchPdfButtonActionPerformed.
 */
final class BatchPdfListener implements ActionListener {

	private InvoicePanel owner;

	BatchPdfListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.batchPdfButtonActionPerformed(event);
	}
}
