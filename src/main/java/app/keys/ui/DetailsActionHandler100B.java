package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second listener for LossPanel.filterComboActionPerformed, so two sources share that same handling path.
 */
final class DetailsActionHandler100B implements ActionListener {

    private LossPanel owner;

    DetailsActionHandler100B(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.filterComboActionPerformed(e);
    }
}
