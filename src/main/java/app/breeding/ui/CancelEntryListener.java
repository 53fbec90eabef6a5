/*
 * Hides the booking dialog without saving; the shared instance and its current entry stay for the
 * next show call.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelEntryListener implements ActionListener {

    private BookingEntryDialog owner;

    CancelEntryListener(BookingEntryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.setVisible(false);
    }
}
