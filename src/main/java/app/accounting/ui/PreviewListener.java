package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingEntryPanel2: BookingEntryPanel2.applyInput(owner, evt);
 */
final class PreviewListener implements java.awt.event.ActionListener {

    private final BookingEntryPanel2 owner;

    PreviewListener(BookingEntryPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        BookingEntryPanel2.applyInput(owner, evt);
    }
}
