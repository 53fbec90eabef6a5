/*
 * Forwards each mouse click unchanged to BookingEditor.handleContactMouse; other mouse events use
 * MouseAdapter's empty default methods.
 */
package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Mouse listener of BookingEditor: owner.handleContactMouse(evt);
 */
final class ContactMouseListener extends java.awt.event.MouseAdapter {

    private final BookingEditor owner;

    ContactMouseListener(BookingEditor owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.handleContactMouse(evt);
    }
}
