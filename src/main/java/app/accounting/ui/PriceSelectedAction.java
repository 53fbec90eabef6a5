/*
 * Hands each action event unchanged to the summary panel's expand toggle. The panel reference is
 * fixed at construction and never changes.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of AccountSummaryPanel: owner.toggleExpanded(evt);
 */
final class PriceSelectedAction implements java.awt.event.ActionListener {

    private final AccountSummaryPanel owner;

    PriceSelectedAction(AccountSummaryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.toggleExpanded(evt);
    }
}
