/*
 * Adapter from ActionListener to a static InvoiceEditPanel handler, which is given the panel
 * stored at construction as its first argument, then the event.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to InvoiceEditPanel.printPreviewButtonActionPerformed.
 */
final class PrintPreviewButtonActionForwarder implements ActionListener {
	private InvoiceEditPanel owner;

	PrintPreviewButtonActionForwarder(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.printPreviewButtonActionPerformed(owner, e);
	}
}
