/*
 * Dispatches the clear-search action to one of two frames, chosen by the constructor used: the
 * chart of accounts through its instance method, otherwise the static BookingFrame handler with
 * the stored frame.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the clear-search button's action to BookingFrame or ChartOfAccountsFrame.
 */
final class ClearSearchListener implements java.awt.event.ActionListener {

    private BookingFrame frame;
    private ChartOfAccountsFrame chart;

    ClearSearchListener(BookingFrame frame) {
        this.frame = frame;
    }

    ClearSearchListener(ChartOfAccountsFrame chart) {
        this.chart = chart;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (chart != null) {
            chart.clearSearchButtonActionPerformed(evt);
        } else {
            // Reached whenever the BookingFrame constructor was used, since chart then stays null.
            BookingFrame.clearSearchButtonActionPerformed(frame, evt);
        }
    }
}
