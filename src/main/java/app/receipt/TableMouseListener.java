/*
 * On a double click, opens the selected receipt in a dialog, then reloads the table and reselects
 * the same id if the shared flag is set.
 */
package app.receipt;

import app.ui.MainFrame;
import receipts.model.Receipt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Öffnet Quittung per Doppelklick.
 *
 */
final class TableMouseListener extends MouseAdapter {

    private ReceiptsFrame owner;

    TableMouseListener(final ReceiptsFrame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseReleased(final MouseEvent ev) {
        // Only the second click of a double click has a count of 2; single clicks and any further
        // clicks are ignored.
        if (ev.getClickCount() == 2) {
            MainFrame.setBusyOn(owner, true);
            // For an id of 0 or less, Receipt.findById returns null without querying, so the
            // dialog is skipped but the busy mark is still cleared.
            final int id = owner.receiptTable.getSelectedId();
            final Receipt receipt = Receipt.findById(id);
            if (receipt != null) {
                ReceiptDialog.showReceipt(receipt, false);
            }
            MainFrame.setBusyOn(owner, false);

            if (ReceiptsFrame.refreshOnChange) {
                owner.refreshContent();
                owner.receiptTable.selectId(id);
            }
        }
    }
}
