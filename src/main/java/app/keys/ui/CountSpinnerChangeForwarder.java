package app.keys.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Routes every state change to LossPanel.countSpinnerStateChanged, including repeated changes, without filtering
 * any event.
 */
final class CountSpinnerChangeForwarder implements ChangeListener {
    private LossPanel owner;
    CountSpinnerChangeForwarder(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        // ChangeEvent carries only its source, so the panel must read the current value from that
        // source itself.
        owner.countSpinnerStateChanged(e);
    }
}
