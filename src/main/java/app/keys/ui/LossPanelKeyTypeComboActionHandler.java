package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to LossPanel.filterComboActionPerformed; the panel holds all logic, this class only
 * adapts.
 */
final class LossPanelKeyTypeComboActionHandler implements ActionListener {

    private LossPanel owner;

    LossPanelKeyTypeComboActionHandler(LossPanel owner) {
        this.owner = owner;
    }

    /**
     * Shares filterComboActionPerformed with LossPanelSystemComboActionHandler; e.getSource()
     * there tells which combo fired.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.filterComboActionPerformed(e);
    }
}
