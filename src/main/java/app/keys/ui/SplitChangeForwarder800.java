package app.keys.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Routes every state change to LossPanel.countSpinnerStateChanged, including repeated changes, without filtering
 * any event.
 */
final class SplitChangeForwarder800 implements ChangeListener {
    private LossPanel owner;
    SplitChangeForwarder800(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        owner.countSpinnerStateChanged(e);
    }
}
