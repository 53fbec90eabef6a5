/*
 * Adapter from ActionListener to a static InvoiceEditPanel method, which receives the stored panel
 * as an explicit argument along with the event.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to InvoiceEditPanel.deleteButtonActionPerformed.
 */
final class InvoiceEditPanelDeleteButtonActionForwarder implements ActionListener {
	private InvoiceEditPanel owner;

	InvoiceEditPanelDeleteButtonActionForwarder(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.deleteButtonActionPerformed(owner, e);
	}
}
