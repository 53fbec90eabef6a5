package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to catalogButtonActionPerformed together with the owning editor.
 */
final class CatalogButtonActionForwarder implements ActionListener {
	private PositionEditor owner;

	CatalogButtonActionForwarder(PositionEditor value) {
		this.owner = value;
	}

	/**
	 * Calls an instance handler on the editor, unlike the static EmailDialog and InvoiceFrame
	 * handlers.
	 */
	public final void actionPerformed(ActionEvent event) {
		this.owner.catalogButtonActionPerformed(event);
	}
}
