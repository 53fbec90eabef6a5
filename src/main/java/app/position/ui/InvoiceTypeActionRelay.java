package app.position.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the invoice type box's action events to the editor panel.
 */
final class InvoiceTypeActionRelay implements ActionListener {
	private PositionEditorPanel owner;
	
	InvoiceTypeActionRelay(PositionEditorPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Every action event of the box reaches the panel's static handler, with the panel passed
		// first.
		PositionEditorPanel.invoiceTypeActionPerformed(owner, event);
	}
}
