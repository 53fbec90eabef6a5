/*
 * Adapter between Swing's ActionListener interface and an InvoicePanel method; the panel must be
 * non-null, or each event throws NullPointerException.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.batchMailButtonActionPerformed.
 */
final class BatchMailListener implements ActionListener {

	private InvoicePanel owner;

	BatchMailListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.batchMailButtonActionPerformed(event);
	}
}
