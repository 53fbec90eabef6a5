/*
 * On a button press, calls SyncLogEntry.receiveSyncData with a null argument; unlike the commit
 * buttons, it does not reload the window's table afterwards.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReceiveSyncListener implements ActionListener {

    private SyncTestWindow frame;

    ReceiveSyncListener(SyncTestWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        SyncLogEntry.receiveSyncData(null);
    }
}
