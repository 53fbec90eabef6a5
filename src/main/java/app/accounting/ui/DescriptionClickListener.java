/*
 * Reacts only to key releases, not to presses or typed keys. Each released key event goes to the
 * summary panel's text field handler.
 */
package app.accounting.ui;

import java.awt.event.KeyEvent;

/**
 * Key listener of AccountSummaryPanel: owner.handleTextFieldKey(evt);
 */
final class DescriptionClickListener extends java.awt.event.KeyAdapter {

    private final AccountSummaryPanel owner;

    DescriptionClickListener(AccountSummaryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        owner.handleTextFieldKey(evt);
    }
}
