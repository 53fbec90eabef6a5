/*
 * Adapter from ActionListener to a static InvoiceEditPanel handler, which receives the panel
 * stored at construction as its first argument, then the event.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to InvoiceEditPanel.totalButtonActionPerformed.
 */
final class TotalButtonActionForwarder implements ActionListener {
	private InvoiceEditPanel owner;

	TotalButtonActionForwarder(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.totalButtonActionPerformed(owner, e);
	}
}
