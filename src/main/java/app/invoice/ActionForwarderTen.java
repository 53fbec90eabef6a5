package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the fifth of the panel's separate action handlers.
 */
final class ActionForwarderTen implements ActionListener {
	private InvoiceEditPanel owner;

	ActionForwarderTen(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.handleAction5(owner, e);
	}
}
