/*
 * Hides the service edit dialog when its OK button is pressed; nothing from the form is read or
 * saved here.
 */
package app.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditDialogOkListener implements ActionListener {

    private ServiceEditDialog dialog;

    EditDialogOkListener(ServiceEditDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
    }

}
