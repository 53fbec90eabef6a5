/*
 * Handles the OK button. It copies the form into the receipt, then writes the receipt's fields as
 * columns of R_QUITTUNG through an insert-or-update query keyed by the receipt id. It keeps the id
 * the query returns, flags the receipts window for a refresh, and hides the dialog.
 */
package app.receipt;

import Control.data.InsertUpdateQuery;
import receipts.model.Receipt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener {
	private ReceiptDialog dialog;

	SaveListener(ReceiptDialog dialog) {
		this.dialog= dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.updateReceipt();
		final Receipt receipt= dialog.receipt;
		InsertUpdateQuery query= new InsertUpdateQuery(receipt.id, "R_QUITTUNG");
		query.put("ID_KONTAKT", receipt.contactId, true);
		query.put("NR", receipt.number);
		query.put("VON", receipt.from);
		query.put("VERWENDUNGSZWECK", receipt.purpose);
		query.put("BETRAG", receipt.amount);
		query.put("BETRAG_IN_WORTEN", receipt.amountInWords);
		query.put("MWST_SATZ", receipt.vatRate);
		query.put("DATUM", (Object) receipt.date);
		receipt.id= query.getId();
		ReceiptsFrame.refreshOnChange= true;
		dialog.setVisible(false);
	}
}
