/*
 * Back button handler: decrements the shared stepIndex, shows that step, then runs the newly shown
 * step's finish listener if it has one.
 */
package Tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackListener implements ActionListener {
    private WizardDialog dialog;

    BackListener(WizardDialog wiz) {
        this.dialog = wiz;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.showStep(--this.dialog.stepIndex);
        WizardDialog.fireAction(this.dialog.currentStep.getFinishListener(), e);
    }
}
