package app.keys.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events to KeyIssuePanel.countSpinnerStateChanged; the panel holds all the logic,
 * this class only adapts.
 */
final class CountSpinnerChangeHandler implements ChangeListener {

    private KeyIssuePanel owner;

    CountSpinnerChangeHandler(KeyIssuePanel owner) {
        // Stored once and never reassigned; a null owner only fails at the first change event.
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        owner.countSpinnerStateChanged(e);
    }
}
