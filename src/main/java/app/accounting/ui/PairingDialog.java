package app.accounting.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Row listener of the AccountSearchPanel result table: passes the selected account on through
 * accountRowSelected.
 */
final class PairingDialog implements ListSelectionListener {

    private final AccountSearchPanel owner;

    PairingDialog(AccountSearchPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        // Only the settled selection passes the row on; intermediate drag events are skipped.
        if (!evt.getValueIsAdjusting()) {
            owner.accountRowSelected();
        }
    }
}
