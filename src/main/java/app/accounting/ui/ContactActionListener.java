/*
 * Forwards each action event unchanged to BookingEditor.chooseContact of the editor given at
 * construction; no other state is kept.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of BookingEditor: owner.chooseContact(evt);
 */
final class ContactActionListener implements java.awt.event.ActionListener {

    private final BookingEditor owner;

    ContactActionListener(BookingEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.chooseContact(evt);
    }
}
