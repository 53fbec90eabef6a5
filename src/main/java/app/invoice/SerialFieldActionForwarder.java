package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the Enter action of a filter field to the panel's filter handler.
 */
final class SerialFieldActionForwarder implements ActionListener {
	private UpdateclubPanel owner;

	SerialFieldActionForwarder(final UpdateclubPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Same handler as the search and SEPA id field forwarders; only the event source differs
		// between them.
		owner.filterFieldActionPerformed(e);
	}
}
