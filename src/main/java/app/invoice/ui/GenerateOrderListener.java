/*
 * Handles the order button. A record list is combined with type 5 via generateFromRecords;
 * otherwise the selection is copied by AppUtils.copyAsTypeFiveChecked, edited in
 * InvoiceDocumentEditor and refreshed in InvoiceFrame on a true result.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;
import app.contacts.AppUtils;
import Tools.dialogs2.EditDialog;

final class GenerateOrderListener implements ActionListener {

	private GenerateDocumentPanel panel;
	
	GenerateOrderListener(GenerateDocumentPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if (this.panel.generateFromRecords(5))
			return;
		
		int type = this.panel.selection.type;
		// focusContent enables this path for selection types 1 and 4.
		Document doc = AppUtils.copyAsTypeFiveChecked(this.panel.selection);
		boolean rc = EditDialog.showDialog(this.panel, InvoiceDocumentEditor.class, doc, true, null, true);
		if (rc) {
			InvoiceFrame frm = InvoiceFrame.getInstance();
			frm.refreshRecord(doc.itemId);
		}
	}
}
