/*
 * Forwards only focus loss on the tax rate field to BookingEditor.handleTaxRateFocus; focus gain
 * keeps FocusAdapter's empty default.
 */
package app.accounting.ui;

import java.awt.event.FocusEvent;

/**
 * Focus listener of BookingEditor: owner.handleTaxRateFocus(evt);
 */
final class TaxRateFocusListener extends java.awt.event.FocusAdapter {

    private final BookingEditor owner;

    TaxRateFocusListener(BookingEditor owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent evt) {
        owner.handleTaxRateFocus(evt);
    }
}
