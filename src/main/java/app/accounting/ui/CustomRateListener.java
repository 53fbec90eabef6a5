package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingEntryPanel2: BookingEntryPanel2.updateTaxAccountChoice(owner, evt);
 */
final class CustomRateListener implements java.awt.event.ActionListener {

    private final BookingEntryPanel2 owner;

    CustomRateListener(BookingEntryPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        BookingEntryPanel2.updateTaxAccountChoice(owner, evt);
    }
}
