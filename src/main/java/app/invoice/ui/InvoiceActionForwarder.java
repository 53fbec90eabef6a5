package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to ImportPanel.access$300 together with the owning panel.
 */
final class InvoiceActionForwarder implements ActionListener {
	private ImportPanel owner;

	InvoiceActionForwarder(ImportPanel dp2) {
		this.owner = dp2;
	}

	public final void actionPerformed(ActionEvent event) {
		ImportPanel.access$300(this.owner, event);
	}
}
