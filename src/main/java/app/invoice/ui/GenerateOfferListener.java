/*
 * Handles the offer button. It copies the single selection with AppUtils.copyAsTypeFourZero, opens
 * it in InvoiceDocumentEditor and refreshes the new record in InvoiceFrame only when the dialog
 * returns true.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;
import app.contacts.AppUtils;
import Tools.dialogs2.EditDialog;

final class GenerateOfferListener implements ActionListener {

	private GenerateDocumentPanel panel;
	
	GenerateOfferListener(GenerateDocumentPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// focusContent enables this button for selection types 1 and 5.
		Document doc = AppUtils.copyAsTypeFourZero(this.panel.selection);
		boolean rc = EditDialog.showDialog(this.panel, InvoiceDocumentEditor.class, doc, true, null, true);
		if (rc) {
			InvoiceFrame frm = InvoiceFrame.getInstance();
			frm.refreshRecord(doc.itemId);
		}
	}
}
