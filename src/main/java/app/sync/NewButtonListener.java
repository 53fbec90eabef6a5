/*
 * Creates a blank SyncTestEntity, opens it in a TestObjectEditor through FormDialog.showForm, and
 * reloads the window's table only when the dialog returns true, so a cancelled form leaves the
 * list untouched.
 */
package app.sync;

import Tools.dialogs.FormDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewButtonListener implements ActionListener {

    private SyncTestWindow frame;

    NewButtonListener(SyncTestWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        final SyncTestWindow w = frame;

        /* new object */
        final SyncTestEntity newRecord = new SyncTestEntity();

        /* show */
        final TestObjectEditor dlg = new TestObjectEditor(newRecord);
        final boolean result = FormDialog.showForm(dlg);

        if (result) {
            /* refresh list after insert */
            w.syncSession.reload();
        }
    }
}
