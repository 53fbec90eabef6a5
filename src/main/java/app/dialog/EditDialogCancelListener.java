/*
 * Hides the given service edit dialog when its cancel button is pressed, without disposing it, so
 * the shared instance can be shown again.
 */
package app.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditDialogCancelListener implements ActionListener {

    private ServiceEditDialog dialog;

    EditDialogCancelListener(ServiceEditDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
    }

}
