/*
 * Looks up the number typed or scanned into the invoice field when Enter is released, adding a
 * match through addInvoice or turning the field red.
 */
package app.invoice.ui;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.billing.documents.Document;

final class SearchKeyListener extends KeyAdapter {

	private BulkStatusPanel panel;
	
	SearchKeyListener(BulkStatusPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void keyReleased(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			String document_no = panel.invoiceField.getText().trim();
			if (!document_no.isEmpty()) {
				Document invoice;
				// document type 1: invoice
				if ((invoice = Document.findByNumber(document_no, 1)) == null) {
					panel.invoiceField.setBackground(Color.red);
					panel.messageLabel.setText("Rechnungs-Nr. " + document_no + " wurde nicht gefunden");
				} else panel.addInvoice(invoice);
			}
			// Cleared after every Enter, found or not, so the next scan starts in an empty field;
			// any other key restores the default background.
			panel.invoiceField.setText("");
		} else {
			panel.invoiceField.setBackground(panel.defaultBackground);
		}
	}
	
}
