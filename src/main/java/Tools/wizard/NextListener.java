/*
 * Next button handler: marks the dialog busy, runs the current step's back listener before leaving
 * it, advances stepIndex, shows the next step and runs its finish listener. The order matters
 * because showStep replaces currentStep.
 */
package Tools.wizard;

import app.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextListener implements ActionListener {
    private WizardDialog dialog;

    NextListener(WizardDialog wiz) {
        this.dialog = wiz;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MainFrame.setBusyOn(this.dialog, true);
        WizardDialog.fireAction(this.dialog.currentStep.getBackListener(), e);
        this.dialog.showStep(++this.dialog.stepIndex);
        WizardDialog.fireAction(this.dialog.currentStep.getFinishListener(), e);
        MainFrame.setBusyOn(this.dialog, false);
    }
}
