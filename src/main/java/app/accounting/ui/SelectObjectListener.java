/*
 * Hands each action event unchanged to the income and expense panel's report printing method. The
 * panel reference is final.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of IncomeExpensePanel: owner.printReport(evt);
 */
final class SelectObjectListener implements java.awt.event.ActionListener {

    private final IncomeExpensePanel owner;

    SelectObjectListener(IncomeExpensePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.printReport(evt);
    }
}
