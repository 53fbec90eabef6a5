/*
 * Handles the delivery-note button. Records are combined through generateFromRecords with type 3;
 * a single selection is copied by AppUtils.copyAsTypeThree, edited in InvoiceDocumentEditor and
 * refreshed in InvoiceFrame on a true result.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;
import app.contacts.AppUtils;
import Tools.dialogs2.EditDialog;

final class GenerateDeliveryNoteListener implements ActionListener {

	private GenerateDocumentPanel panel;
	
	GenerateDeliveryNoteListener(GenerateDocumentPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// A true return means the record list was handled, so the selection path must be skipped,
		// since selection is null in that mode.
		if (this.panel.generateFromRecords(3))
			return;
		
		Document doc = AppUtils.copyAsTypeThree(this.panel.selection);
		boolean rc = EditDialog.showDialog(this.panel, InvoiceDocumentEditor.class, doc, true, null, true);
		if (rc) {
			InvoiceFrame frm = InvoiceFrame.getInstance();
			frm.refreshRecord(doc.itemId);
		}
	}
}
