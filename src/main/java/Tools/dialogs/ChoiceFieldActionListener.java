/*
 * Enter in the ChoiceDialog search field clicks the OK button, so it accepts the highlighted item
 * exactly like a click.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChoiceFieldActionListener implements ActionListener {

    private ChoiceDialog dialog;

    ChoiceFieldActionListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.okButton.doClick();
    }
}
