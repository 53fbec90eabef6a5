package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the first of the panel's separate action handlers.
 */
final class ActionForwarderSix implements ActionListener {
	private InvoiceEditPanel owner;

	ActionForwarderSix(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.handleAction1(owner, e);
	}
}
