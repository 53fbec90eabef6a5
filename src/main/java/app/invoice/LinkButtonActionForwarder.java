/*
 * Adapter from ActionListener to a static InvoiceEditPanel method, which gets the stored panel as
 * its first argument and the event as its second.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to InvoiceEditPanel.linkButtonActionPerformed.
 */
final class LinkButtonActionForwarder implements ActionListener {
	private InvoiceEditPanel owner;

	LinkButtonActionForwarder(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.linkButtonActionPerformed(owner, e);
	}
}
