/*
 * Handles the copy button of GenerateDocumentPanel. A record list goes to generateFromRecords with
 * type 0; otherwise the single selection is copied with AppUtils.copyWithCurrency and opened in
 * InvoiceDocumentEditor.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;
import app.contacts.AppUtils;
import Tools.dialogs2.EditDialog;

final class GenerateCopyListener implements ActionListener {

	private GenerateDocumentPanel panel;
	
	GenerateCopyListener(GenerateDocumentPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if (this.panel.generateFromRecords(0))
			return;
		
		Document doc = AppUtils.copyWithCurrency(this.panel.selection, -1);
		boolean rc = EditDialog.showDialog(this.panel, InvoiceDocumentEditor.class, doc, true, null, true);
		// Only a true result from the dialog refreshes the new record's row in InvoiceFrame.
		if (rc) {
			InvoiceFrame frm = InvoiceFrame.getInstance();
			frm.refreshRecord(doc.itemId);
		}
	}
}
