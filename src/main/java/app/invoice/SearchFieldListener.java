/*
 * Adapter from ActionListener to an InvoicePanel method; a null panel given to the constructor
 * makes each event throw NullPointerException.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.searchFieldActionPerformed.
 */
final class SearchFieldListener implements ActionListener {

	private InvoicePanel owner;

	SearchFieldListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.searchFieldActionPerformed(event);
	}
}
