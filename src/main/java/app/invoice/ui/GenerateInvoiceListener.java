/*
 * Handles the invoice button. A record list is combined with type 1 via generateFromRecords;
 * otherwise the selection is copied by the AppUtils method matching its type, then edited and
 * refreshed like the other generate listeners.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;
import app.contacts.AppUtils;
import Tools.dialogs2.EditDialog;

final class GenerateInvoiceListener implements ActionListener {

	private GenerateDocumentPanel panel;
	
	GenerateInvoiceListener(GenerateDocumentPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if (this.panel.generateFromRecords(1))
			return;
		
		Document doc = null;
		// Type 5 uses copyAsTypeFive, type 4 uses copyAsTypeFour and type 3 uses copyAsTypeOne;
		// these are the types for which focusContent enables this button.
		if (this.panel.selection.type == 5)
			doc = AppUtils.copyAsTypeFive(this.panel.selection);
		else if (this.panel.selection.type == 4)
			doc = AppUtils.copyAsTypeFour(this.panel.selection);
		else if (this.panel.selection.type == 3)
			doc = AppUtils.copyAsTypeOne(this.panel.selection);
		boolean rc = EditDialog.showDialog(this.panel, InvoiceDocumentEditor.class, doc, true, null, true);
		if (rc) {
			InvoiceFrame frm = InvoiceFrame.getInstance();
			frm.refreshRecord(doc.itemId);
		}
	}
}
