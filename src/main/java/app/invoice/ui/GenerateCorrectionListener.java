/*
 * Handles the correction button. It copies the panel's single selection with
 * AppUtils.copyAsTypeSeven, opens it in InvoiceDocumentEditor and, when the dialog returns true,
 * refreshes the new record in InvoiceFrame.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;
import app.contacts.AppUtils;
import Tools.dialogs2.EditDialog;

final class GenerateCorrectionListener implements ActionListener {

	private GenerateDocumentPanel panel;
	
	GenerateCorrectionListener(GenerateDocumentPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// There is no record-list branch here; focusContent keeps this button disabled in record
		// mode.
		Document doc = AppUtils.copyAsTypeSeven(this.panel.selection);
		boolean rc = EditDialog.showDialog(this.panel, InvoiceDocumentEditor.class, doc, true, null, true);
		if (rc) {
			InvoiceFrame frm = InvoiceFrame.getInstance();
			frm.refreshRecord(doc.itemId);
		}
	}
}
