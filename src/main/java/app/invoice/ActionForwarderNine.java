package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the fourth of the panel's separate action handlers.
 */
final class ActionForwarderNine implements ActionListener {
	private InvoiceEditPanel owner;

	ActionForwarderNine(final InvoiceEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		InvoiceEditPanel.handleAction4(owner, e);
	}
}
