package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the third of the panel's separate action handlers.
 */
final class ActionForwarderEight implements ActionListener {
	private InvoiceEditPanel owner;

	ActionForwarderEight(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.handleAction3(owner, e);
	}
}
