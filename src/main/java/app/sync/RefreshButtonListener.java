/*
 * Reloads the window's shared ColumnTable on each button press; this is the same reload that
 * refreshContent and several other listeners run.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshButtonListener implements ActionListener {

    private SyncTestWindow frame;

    RefreshButtonListener(SyncTestWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        final SyncTestWindow w = frame;

        /* refresh data */
        w.syncSession.reload();
    }
}
