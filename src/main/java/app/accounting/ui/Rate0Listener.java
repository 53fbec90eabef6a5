package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingEntryPanel2: BookingEntryPanel2.updateTaxAccountChoice(owner, evt);
 */
final class Rate0Listener implements java.awt.event.ActionListener {

    private final BookingEntryPanel2 owner;

    Rate0Listener(BookingEntryPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        BookingEntryPanel2.updateTaxAccountChoice(owner, evt);
    }
}
