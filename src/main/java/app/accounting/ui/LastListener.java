package app.accounting.ui;

import java.awt.event.FocusEvent;

/**
 * Focus of the account field of AccountSummaryPanel: starts the account search on entering and
 * takes the typed account on leaving.
 */
final class LastListener extends java.awt.event.FocusAdapter {

    private final AccountSummaryPanel owner;

    LastListener(AccountSummaryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent evt) {
        owner.activateSearch(evt);
    }

    @Override
    public void focusLost(FocusEvent evt) {
        // Also fires on temporary focus loss; the event's isTemporary() tells these apart.
        owner.resolveAccountFromField(evt);
    }
}
