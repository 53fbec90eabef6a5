package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second listener for LossPanel.filterComboActionPerformed, so two sources share that same handling path.
 */
final class LossPanelSystemComboActionHandler implements ActionListener {

    private LossPanel owner;

    LossPanelSystemComboActionHandler(LossPanel owner) {
        this.owner = owner;
    }

    /**
     * Same target as the key-type combo handler, so a change in either combo runs identical panel
     * code.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.filterComboActionPerformed(e);
    }
}
