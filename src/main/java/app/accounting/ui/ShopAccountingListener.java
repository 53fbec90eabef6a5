/*
 * Forwards each action event to a static frame handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of accountingModuleButton to BookingFrame.accountingModuleButtonActionPerformed.
 */
final class ShopAccountingListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    ShopAccountingListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // As the handler is static, the frame stored at construction is passed explicitly before
        // the event.
        BookingFrame.accountingModuleButtonActionPerformed(owner, evt);
    }
}
