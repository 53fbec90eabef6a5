/*
 * Reacts only to key releases and passes the frame and the event to a static handler, so the
 * handler runs once per released key.
 */
package app.accounting.ui;

import java.awt.event.KeyEvent;

/**
 * Passes the key event of searchTextField to BookingFrame.searchTextFieldKeyReleased.
 */
final class SearchKeyListener extends java.awt.event.KeyAdapter {

    private final BookingFrame owner;

    SearchKeyListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        BookingFrame.searchTextFieldKeyReleased(owner, evt);
    }
}
