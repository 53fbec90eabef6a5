package app.keys.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selection listener for the LossPanel key table; LossPanel.initialize registers it on the key
 * table controller.
 */
final class KeyLoadingSelectionHandler implements ListSelectionListener {
    private LossPanel owner;
    KeyLoadingSelectionHandler(LossPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Skip adjusting events so the combo and details rebuild once per settled selection.
        if (e.getValueIsAdjusting()) {
            return;
        }
        // Loads the selected key before the cabinet combo is filled and details refreshed; keep this order.
        owner.updateKey();
        owner.fillCabinetCombo();
        owner.refreshDetails();
    }
}
