/*
 * Saves through saveEntry and hides the dialog only on success, so a rejected amount, date or
 * split keeps it open for correction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveEntryListener implements ActionListener {

    private BookingEntryDialog owner;

    SaveEntryListener(BookingEntryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (owner.saveEntry()) {
            owner.setVisible(false);
        }
    }
}
