/*
 * Forwards each action event to a static frame handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of statementImportButton to BookingFrame.statementImportButtonActionPerformed.
 */
final class StatementImportListener implements java.awt.event.ActionListener {

    private final BookingFrame owner;

    StatementImportListener(BookingFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The frame kept since construction goes in as the first argument, since the static
        // handler has no instance of its own.
        BookingFrame.statementImportButtonActionPerformed(owner, evt);
    }
}
