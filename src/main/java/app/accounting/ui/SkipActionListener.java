/*
 * Hands each action event unchanged to the booking editor's skip method. The editor reference is
 * fixed when the listener is created.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingEditor: owner.skip(evt);
 */
final class SkipActionListener implements java.awt.event.ActionListener {

    private final BookingEditor owner;

    SkipActionListener(BookingEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.skip(evt);
    }
}
