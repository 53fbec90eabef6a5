/*
 * Calls AccountPanel.handleAccountFieldKey on every key release; key presses and typed events are
 * ignored through KeyAdapter's defaults.
 */
package app.accounting.ui;

import java.awt.event.KeyEvent;

/**
 * Key listener of AccountPanel: owner.handleAccountFieldKey(evt);
 */
final class ContactCard extends java.awt.event.KeyAdapter {

    private final AccountPanel owner;

    ContactCard(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        owner.handleAccountFieldKey(evt);
    }
}
