/*
 * On a button press, asks the window's shared ColumnTable to delete its selected row, and reloads
 * the table only when deleteSelected reports success, so a failed delete leaves the list as it
 * was.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonListener implements ActionListener {

    private SyncTestWindow frame;

    DeleteButtonListener(SyncTestWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        final SyncTestWindow w = frame;

        final boolean result = w.syncSession.deleteSelected();
        if (result) {
            /* refresh list */
            w.syncSession.reload();
        }
    }
}
