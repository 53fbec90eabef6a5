/*
 * Calls BookingEditor.handleAmountFocus with the event whenever the watched component loses focus;
 * gaining focus does nothing here.
 */
package app.accounting.ui;

import java.awt.event.FocusEvent;

/**
 * Focus listener of BookingEditor: owner.handleAmountFocus(evt);
 */
final class AmountFocusListener extends java.awt.event.FocusAdapter {

    private final BookingEditor owner;

    AmountFocusListener(BookingEditor owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent evt) {
        owner.handleAmountFocus(evt);
    }
}
