/*
 * Deletes the rows selected in the owner's receipt table when its action fires, and reloads the
 * table only when deleteSelected reports a deletion.
 */
package app.receipt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Löscht aktuelle Quittung.
 *
 */
final class DeleteReceiptListener implements ActionListener {

    private ReceiptsFrame owner;

    DeleteReceiptListener(final ReceiptsFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent ev) {
        final boolean deleted = owner.receiptTable.deleteSelected();
        // A false result leaves the current rows as they are.
        if (deleted) {
            owner.refreshContent();
        }
    }
}
