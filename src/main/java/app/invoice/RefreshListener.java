/*
 * Adapter that hands each action event, unchanged, to the InvoicePanel it was built with; it keeps
 * no other state.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.refreshActionPerformed.
 */
final class RefreshListener implements ActionListener {

	private InvoicePanel owner;

	RefreshListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.refreshActionPerformed(event);
	}
}
