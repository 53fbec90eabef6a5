/*
 * Ties ProgressDialog's window to its worker: the worker starts only once the dialog is open, and
 * closing the window cancels it like the Cancel button.
 */
package Tools.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ProgressWindowListener extends WindowAdapter {

    private ProgressDialog dialog;

    ProgressWindowListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.cancelWork();
    }

    @Override
    public final void windowOpened(WindowEvent e) {
        if (dialog.worker != null) {
            dialog.worker.execute();
        }
    }
}
