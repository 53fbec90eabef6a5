/*
 * Cancel handler for ChoiceDialog: clears the selection and hides the modal dialog, so the caller
 * reads a null selection.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChoiceCancelListener implements ActionListener {

    private ChoiceDialog dialog;

    ChoiceCancelListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.selected = null;
        dialog.setVisible(false);
    }
}
