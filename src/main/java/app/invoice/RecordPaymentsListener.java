/*
 * Adapter from ActionListener to an InvoicePanel method; it holds only the panel reference and
 * passes each event through unchanged.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.recordPaymentsButtonActionPerformed.
 */
final class RecordPaymentsListener implements ActionListener {

	private InvoicePanel owner;

	RecordPaymentsListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.recordPaymentsButtonActionPerformed(event);
	}
}
