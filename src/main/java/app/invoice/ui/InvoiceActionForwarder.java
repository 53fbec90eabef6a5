package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the owning panel choose the sales file (browse button).
 */
final class InvoiceActionForwarder implements ActionListener {
	private ImportPanel owner;

	InvoiceActionForwarder(ImportPanel dp2) {
		this.owner = dp2;
	}

	public final void actionPerformed(ActionEvent event) {
		this.owner.chooseFile();
	}
}
