/*
 * Keeps no state apart from the owning YearlyReportPanel, and passes each year box action to it
 * unchanged, so all effects of a year change happen in that handler.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the action event of yearBox to YearlyReportPanel.yearBoxActionPerformed.
 */
final class YearChangeListener implements java.awt.event.ActionListener {

    private final YearlyReportPanel owner;

    YearChangeListener(YearlyReportPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.yearBoxActionPerformed(evt);
    }
}
