/*
 * Adapter from ActionListener to an InvoicePanel method; it keeps only the panel, and a null panel
 * makes each event throw NullPointerException.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.exportCreditsButtonActionPerformed.
 */
final class ExportCreditsListener implements ActionListener {

	private InvoicePanel owner;

	ExportCreditsListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.exportCreditsButtonActionPerformed(event);
	}
}
