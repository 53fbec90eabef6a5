package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to LossPanel.keyButtonActionPerformed; the panel holds all logic, this class only
 * adapts.
 */
final class DetailsActionHandler300 implements ActionListener {

    private LossPanel owner;

    DetailsActionHandler300(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.keyButtonActionPerformed(e);
    }
}
