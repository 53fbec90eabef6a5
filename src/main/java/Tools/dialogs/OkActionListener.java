/*
 * Handles the numbering dialog's OK button. An invalid format shows an error and keeps the dialog
 * open. Otherwise the format and start number are saved under the dialog's settings key and the
 * dialog is hidden, which lets the blocked modal show return.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.widget.Dialogs;
import Control.data.Settings;

final class OkActionListener implements ActionListener {
    
    private NumberingDialog dialog;

    OkActionListener(NumberingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {

        if (!dialog.isFormatValid()) {
            Dialogs.showError("Das Format-Feld muss mindestens eine Raute (#) enthalten.\n"
                    + "(Weitere Informationen auf der Info-Schaltfläche.)");
        } else {
            Settings.saveValue(dialog.settingKey + "_FORMAT", dialog.formatField.getText());
            // The start field becomes the stored counter, so the next takeNextNumber uses this
            // exact value.
            NumberingDialog.saveCounter(dialog.settingKey, dialog.getStartNumber());
            dialog.setVisible(false);
        }
    }
    
}
