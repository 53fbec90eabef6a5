package app.receipt;

import receipts.model.Receipt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

/**
 * Kopiert aktuell markierte Quittung.
 *
 */
final class CopyReceiptListener implements ActionListener {

    private ReceiptsFrame owner;

    CopyReceiptListener(final ReceiptsFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent ev) {
        // The id is -1 unless exactly one row is selected, and findById then returns null, so the copy is
        // skipped.
        final int id = owner.receiptTable.getSelectedIdChecked(true, true);
        final Receipt receipt = Receipt.findById(id);
        if (receipt != null) {
            receipt.date = Calendar.getInstance();
            // Resetting the id to 0 makes the dialog treat the copy as a new receipt.
            receipt.id = 0;
            ReceiptDialog.showReceipt(receipt, true);
            // id is the id of the source receipt and is always positive at this point, so the list
            // is reloaded after every copy.
            if (id > 0) {
                owner.refreshContent();
                owner.receiptTable.selectId(receipt.id);
            }
        }
    }
}
