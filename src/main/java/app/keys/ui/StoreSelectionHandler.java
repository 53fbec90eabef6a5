/*
 * Drives the key issue panel on a settled selection. It updates the key, loads the cabinets for
 * that key, then updates the cabinet and details.
 */
package app.keys.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class StoreSelectionHandler implements ListSelectionListener {

    private KeyIssuePanel owner;

    StoreSelectionHandler(KeyIssuePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) return;
        owner.updateKey();
        // owner.selectedKey.rowId is read only after updateKey has run.
        owner.loadCabinets(owner.selectedKey.rowId);
        owner.updateCabinet();
        owner.updateDetails();
    }
}
