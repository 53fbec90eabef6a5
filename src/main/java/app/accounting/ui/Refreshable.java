/*
 * Hands each action event unchanged to the income and expense panel's year change handler. The
 * panel reference is set once at construction.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of IncomeExpensePanel: owner.onYearChanged(evt);
 */
final class Refreshable implements java.awt.event.ActionListener {

    private final IncomeExpensePanel owner;

    Refreshable(IncomeExpensePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.onYearChanged(evt);
    }
}
