/*
 * Cancel button handler for ProgressDialog; cancelWork cancels the worker if one is set and hides
 * the modal dialog.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressCancelListener implements ActionListener {

    private ProgressDialog dialog;

    ProgressCancelListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.cancelWork();
    }
}
