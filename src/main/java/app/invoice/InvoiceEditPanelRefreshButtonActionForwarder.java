/*
 * Adapter from ActionListener to a static InvoiceEditPanel handler; the panel stored at
 * construction is passed to it as its first argument.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to InvoiceEditPanel.refreshButtonActionPerformed.
 */
final class InvoiceEditPanelRefreshButtonActionForwarder implements ActionListener {
	private InvoiceEditPanel owner;

	InvoiceEditPanelRefreshButtonActionForwarder(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.refreshButtonActionPerformed(owner, e);
	}
}
