package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the list when another status filter is chosen.
 */
final class StatusListener implements ActionListener {

	private InvoicePanel owner;

	StatusListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Same handler as the refresh button and the other filter listeners.
		owner.refreshActionPerformed(event);
	}
}
