package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.widget.Dialogs;

/**
 * Accepts the highlighted item and closes; with nothing highlighted it shows an error and stays
 * open. For a {@link ChoiceDialog2} it copies the combo box selection into the dialog and hides it,
 * which unblocks the modal setVisible call.
 */
final class ChoiceOkListener implements ActionListener {

    private ChoiceDialog dialog;
    private ChoiceDialog2 dialog2;

    ChoiceOkListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    ChoiceOkListener(ChoiceDialog2 dialog)
    {
        this.dialog2 = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (dialog2 != null) {
            dialog2.result = dialog2.choiceBox.getSelectedItem();
            dialog2.setVisible(false);
            return;
        }
        dialog.selected = dialog.choiceList.getSelectedValue();
        if (dialog.selected == null) {
            Dialogs.showError(dialog, "Kein Datensatz ausgewählt.");
            return;
        }
        dialog.setVisible(false);
    }
}
