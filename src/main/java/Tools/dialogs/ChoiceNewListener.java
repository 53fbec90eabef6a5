/*
 * 'Neu anlegen' handler: hides the ChoiceDialog with no selection and sets cancelled, which the
 * Cancel button leaves false, so callers can tell the two apart.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChoiceNewListener implements ActionListener {

    private ChoiceDialog dialog;

    ChoiceNewListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.cancelled = true;
        dialog.selected = null;
        dialog.setVisible(false);
    }
}
