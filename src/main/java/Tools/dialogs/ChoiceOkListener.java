package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.widget.Dialogs;

/**
 * Accepts the highlighted item and closes; with nothing highlighted it shows an error and stays
 * open.
 */
final class ChoiceOkListener implements ActionListener {

    private ChoiceDialog dialog;

    ChoiceOkListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.selected = dialog.choiceList.getSelectedValue();
        if (dialog.selected == null) {
            Dialogs.showError(dialog, "Kein Datensatz ausgewählt.");
            return;
        }
        dialog.setVisible(false);
    }
}
