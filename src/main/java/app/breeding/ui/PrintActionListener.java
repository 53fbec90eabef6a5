/*
 * On an action, hands the report's dates, income and expense tables, both sums and the profit
 * label text to DocumentFiller.exportCashBook. These are the values set by the last
 * ReportPanel.update; before that the dates are null and the sums 0.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.animal.DocumentFiller;

final class PrintActionListener implements ActionListener {

    private ReportPanel panel;

    //----------------------------------------------------------------------------------------------------
    PrintActionListener(ReportPanel report) {
        this.panel = report;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void actionPerformed(ActionEvent event) {
        DocumentFiller.exportCashBook(this.panel.startDate, this.panel.endDate, this.panel.incomeTable, this.panel.expensesTable, this.panel.incomeSum, this.panel.expensesSum, this.panel.profitTotal.getText());
    }
}
