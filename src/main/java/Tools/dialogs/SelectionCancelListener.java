/*
 * Handles the selection dialog's Cancel button: clears confirmed and hides the modal dialog, which
 * lets its blocked constructor return.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionCancelListener implements ActionListener {
    private SelectionDialog dialog;

    SelectionCancelListener(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.confirmed = false;
        dialog.setVisible(false);
    }
}
