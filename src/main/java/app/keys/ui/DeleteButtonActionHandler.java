package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to LossPanel.deleteButtonActionPerformed; the panel holds all logic, this class only
 * adapts.
 */
final class DeleteButtonActionHandler implements ActionListener {

    private LossPanel owner;

    DeleteButtonActionHandler(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // A null owner throws NullPointerException on the first press, since the constructor does
        // not check.
        owner.deleteButtonActionPerformed(e);
    }
}
