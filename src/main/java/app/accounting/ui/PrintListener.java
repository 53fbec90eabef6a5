/*
 * Routes print actions to one of two targets. The constructor used decides which field is set, and
 * the other field stays null.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the print button's action to BalanceWindow or BookingFrame.
 */
final class PrintListener implements java.awt.event.ActionListener {

    private BalanceWindow window;
    private BookingFrame frame;

    PrintListener(BalanceWindow window) {
        this.window = window;
    }

    PrintListener(BookingFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A set window wins; otherwise the static frame handler receives the stored frame as its
        // first argument.
        if (window != null) {
            window.printButtonActionPerformed(evt);
        } else {
            BookingFrame.printButtonActionPerformed(frame, evt);
        }
    }
}
