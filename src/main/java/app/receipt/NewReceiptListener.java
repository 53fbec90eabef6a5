/*
 * Opens the receipt dialog on a new receipt dated now, then, if the shared flag is set, reloads
 * the owner's table and selects the receipt.
 */
package app.receipt;

import receipts.model.Receipt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

/**
 * Erzeugt eine neue Quittung.
 *
 */
final class NewReceiptListener implements ActionListener {

    private ReceiptsFrame owner;

    NewReceiptListener(final ReceiptsFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent ev) {
        final Receipt receipt = new Receipt();
        receipt.date = Calendar.getInstance();
        ReceiptDialog.showReceipt(receipt, true);

        // refreshOnChange is static, so one flag serves every frame; the row is selected by the id
        // the receipt holds once the dialog returns.
        if (ReceiptsFrame.refreshOnChange) {
            owner.refreshContent();
            owner.receiptTable.selectId(receipt.id);
        }
    }
}
