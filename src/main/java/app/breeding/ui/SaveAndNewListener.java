/*
 * After a successful save, swaps in a new CashEntry that keeps the previous animal and refills the
 * fields, so several bookings for one animal can be entered in a row.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.animal2.CashEntry;

final class SaveAndNewListener implements ActionListener {

    private BookingEntryDialog owner;

    SaveAndNewListener(BookingEntryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (owner.saveEntry()) {
            final int animalId;
            final int n = (animalId = owner.entry.animalId);
            owner.entry = new CashEntry();
            owner.entry.animalId = n;
            owner.fillFields();
        }
    }
}
