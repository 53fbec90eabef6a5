/*
 * Finish button handler: with the dialog marked busy, runs the current step's next listener (the
 * FINISH action), then hides the dialog and clears the busy state.
 */
package Tools.wizard;

import app.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FinishListener implements ActionListener {
    private WizardDialog dialog;

    FinishListener(WizardDialog wiz) {
        this.dialog = wiz;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MainFrame.setBusyOn(this.dialog, true);
        WizardDialog.fireAction(this.dialog.currentStep.getNextListener(), e);
        this.dialog.setVisible(false);
        MainFrame.setBusyOn(this.dialog, false);
    }
}
