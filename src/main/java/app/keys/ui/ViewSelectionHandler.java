/*
 * Responds to a settled selection in a LockSystemPanel by loading the current record, blanking the
 * form with a new LockingSystem, refreshing details and pointing the image view at the selected
 * row's id.
 */
package app.keys.ui;

import app.locking.LockingSystem;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ViewSelectionHandler implements ListSelectionListener {
    private LockSystemPanel owner;
    ViewSelectionHandler(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }
        owner.loadCurrent();
        owner.showLockSystem(new LockingSystem());
        owner.refreshDetails();
        owner.imageView.setRecordIdAndRefresh(owner.lockSystemTable.getSelectedId(), true);
    }
}
