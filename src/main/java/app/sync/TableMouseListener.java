/*
 * Opens the editor for a table row on a double-click. The selected id from the window's
 * ColumnTable is loaded with SyncTestEntity.findById and shown in a TestObjectEditor, and the
 * table reloads only if the dialog returns true.
 */
package app.sync;

import Tools.dialogs.FormDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseListener extends MouseAdapter {

    private SyncTestWindow frame;

    TableMouseListener(SyncTestWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void mouseReleased(MouseEvent mouseevent) {
        final MouseEvent ev = mouseevent;
        final SyncTestWindow w = frame;

        /* double-click? */
        if (ev.getClickCount() == 2) {
            /* get id */
            int id = w.syncSession.getSelectedId();
            /* get appropriate object */
            final SyncTestEntity e = SyncTestEntity.findById(id);
            // findById returns null when no row has that id, so a missing or stale selection opens
            // nothing.
            if (e != null) {
                /* open card */
                final TestObjectEditor dlg = new TestObjectEditor(e);
                final boolean result = FormDialog.showForm(dlg);

                /* refresh data after card closing */
                if (result) {
                    w.syncSession.reload();
                }
            }
        }
    }
}
