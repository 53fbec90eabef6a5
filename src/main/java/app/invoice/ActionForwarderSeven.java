package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the second of the panel's separate action handlers.
 */
final class ActionForwarderSeven implements ActionListener {
	private InvoiceEditPanel owner;

	ActionForwarderSeven(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.handleAction2(owner, e);
	}
}
