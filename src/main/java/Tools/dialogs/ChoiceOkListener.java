package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.widget.Dialogs;

/**
 * Accepts the highlighted item and closes; with nothing highlighted it shows an error and stays
 * open. For a {@link ComboChoiceDialog} it copies the combo box selection into the dialog and hides it,
 * which unblocks the modal setVisible call.
 */
final class ChoiceOkListener implements ActionListener {

    private ChoiceDialog dialog;
    private ComboChoiceDialog comboDialog;

    ChoiceOkListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    ChoiceOkListener(ComboChoiceDialog dialog)
    {
        this.comboDialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (comboDialog != null) {
            comboDialog.result = comboDialog.choiceBox.getSelectedItem();
            comboDialog.setVisible(false);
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
