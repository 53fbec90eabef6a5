/*
 * Handles the selection dialog's OK button: captures the panel's selected items into result, sets
 * confirmed, then hides the modal dialog so its constructor returns.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionOkListener implements ActionListener {
    private SelectionDialog dialog;

    SelectionOkListener(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.result = dialog.listPanel.getSelectedItems();
        dialog.listPanel.getValues();
        dialog.confirmed = true;
        dialog.setVisible(false);
    }
}
