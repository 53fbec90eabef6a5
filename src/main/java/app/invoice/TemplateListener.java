/*
 * Adapter that hands each action event, unchanged, to the InvoicePanel it was built with; the
 * panel must not be null.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to InvoicePanel.templateButtonActionPerformed.
 */
final class TemplateListener implements ActionListener {

	private InvoicePanel owner;

	TemplateListener(InvoicePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.templateButtonActionPerformed(event);
	}
}
