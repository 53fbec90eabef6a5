/*
 * Forwards each mouse click unchanged to BalanceWindow.bookingsTableMouseClicked; presses,
 * releases and other mouse events fall back to MouseAdapter's empty methods.
 */
package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Passes the mouse event of bookingsTable to BalanceWindow.bookingsTableMouseClicked.
 */
final class BookingsTableMouseListener extends java.awt.event.MouseAdapter {

    private final BalanceWindow owner;

    BookingsTableMouseListener(BalanceWindow owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.bookingsTableMouseClicked(evt);
    }
}
