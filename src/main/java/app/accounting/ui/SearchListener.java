package app.accounting.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selection listener of the bookings table of BalanceWindow: the summary chart shows the debit and
 * credit totals of the selected bookings.
 */
final class SearchListener implements ListSelectionListener {

    private final BalanceWindow owner;

    SearchListener(BalanceWindow owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        // Intermediate events during a drag are skipped, so the chart queries the database once,
        // after the selection settles.
        if (evt.getValueIsAdjusting()) {
            return;
        }
        owner.chartPanel.showTotals(owner.bookingsModel.getSelectedIdList());
    }
}
