/*
 * Cancel button handler: only hides the dialog, which returns control from start(); no step
 * listener runs.
 */
package Tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
    private WizardDialog dialog;

    CancelListener(WizardDialog wiz) {
        this.dialog = wiz;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.setVisible(false);
    }
}
