package app.accounting.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selection listener of the accounts table of BalanceWindow: the bookings and the balance chart of
 * the selected accounts are loaded.
 */
final class SortSelectListener implements ListSelectionListener {

    private final BalanceWindow owner;

    SortSelectListener(BalanceWindow owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        // a cleared selection (table reload) keeps the bookings shown
        if (evt.getValueIsAdjusting() || owner.accountsModel.getSelectedCount() == 0) {
            return;
        }
        // Only a settled, non-empty selection gets here; each such change reloads the bookings and
        // redraws the charts once.
        owner.loadSelectedBookings();
        owner.updateCharts();
    }
}
