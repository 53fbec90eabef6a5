package Tools.wizard;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Each {@link WizardStep} represents a single step or screen within a {@link WizardDialog}.
 * The optional {@link ActionListener ActionListeners} of a step are called by the dialog's
 * navigation buttons.<br><br>
 *
 * Steps are added to a {@link WizardDialog} using {@link WizardDialog#addStep(WizardStep)}
 */
public final class WizardStep {
    /**
     * The panel placed in the dialog's content area when this step is shown.
     */
    private JPanel panel;
    /**
     * Despite its name, this is the Finish handler; a non-null value is also what enables the
     * Finish button.
     */
    private ActionListener nextListener;
    /**
     * Despite its name, this runs when Next leaves this step, before the following step appears.
     */
    private ActionListener backListener;
    /**
     * Despite its name, this runs after this step has been shown through Next or Back, but not
     * when the wizard first starts.
     */
    private ActionListener finishListener;

    /**
     * Constructs a new Wizard step.
     *
     * @param panel         a JPanel containing required components for this step
     */
    public WizardStep(JPanel panel) {
        this.panel = panel;
    }

    /**
     * Returns the step's JPanel instance, which the dialog displays when this step is shown.
     *
     * @return      a JPanel instance of this step
     */
    public final JPanel getPanel() {
        return this.panel;
    }

    /**
     * Returns the ActionListener that is called when the FINISH button is pressed on this step.
     * The FINISH button is only enabled for steps that have one.
     *
     * @return      the listener, or null
     */
    public final ActionListener getNextListener() {
        return this.nextListener;
    }

    /**
     * Sets the ActionListener that is called when the FINISH button is pressed on this step.
     *
     * @param nextListener      the listener
     */
    public final void setNextListener(ActionListener nextListener) {
        this.nextListener = nextListener;
    }

    /**
     * Returns the ActionListener that is called before leaving this step through the NEXT button.
     *
     * @return      the listener, or null
     */
    public final ActionListener getBackListener() {
        return this.backListener;
    }

    /**
     * Sets the ActionListener that is called before leaving this step through the NEXT button.
     *
     * @param backListener      the listener
     */
    public final void setBackListener(ActionListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Returns the ActionListener that is called after this step was shown through the NEXT or BACK button.
     *
     * @return      the listener, or null
     */
    public final ActionListener getFinishListener() {
        return this.finishListener;
    }

    /**
     * Sets the ActionListener that is called after this step was shown through the NEXT or BACK button.
     *
     * @param finishListener    the listener
     */
    public final void setFinishListener(ActionListener finishListener) {
        this.finishListener = finishListener;
    }
}
