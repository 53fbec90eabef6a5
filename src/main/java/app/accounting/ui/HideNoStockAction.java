package app.accounting.ui;

import java.awt.event.FocusEvent;

/**
 * Focus of the account number field of AccountPanel: selects the text on entering and takes the
 * typed account on leaving.
 */
final class HideNoStockAction extends java.awt.event.FocusAdapter {

    private final AccountPanel owner;

    HideNoStockAction(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent evt) {
        owner.selectAccountFieldText(evt);
    }

    @Override
    public void focusLost(FocusEvent evt) {
        // Also fires on temporary focus loss, such as switching windows; the event's isTemporary()
        // tells these apart.
        owner.resolveAccountFromField(evt);
    }
}
