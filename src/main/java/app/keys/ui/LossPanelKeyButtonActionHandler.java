package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to LossPanel.keyButtonActionPerformed; the panel holds all logic, this class only
 * adapts.
 */
final class LossPanelKeyButtonActionHandler implements ActionListener {

    /**
     * Only the constructor assigns this, so each handler stays tied to one panel for its lifetime.
     */
    private LossPanel owner;

    LossPanelKeyButtonActionHandler(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.keyButtonActionPerformed(e);
    }
}
