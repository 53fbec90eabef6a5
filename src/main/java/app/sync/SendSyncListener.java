/*
 * On a button press, calls SyncLogEntry.sendPendingData with a null argument; the window's table
 * is not reloaded afterwards.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendSyncListener implements ActionListener {

    private SyncTestWindow frame;

    SendSyncListener(SyncTestWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        SyncLogEntry.sendPendingData(null);
    }
}
