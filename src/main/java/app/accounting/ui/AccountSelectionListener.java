package app.accounting.ui;

import app.accounting.Account;

import java.awt.event.ActionEvent;

/**
 * Reacts to a chosen account: an account picked in the AccountSearchPanel list goes into the
 * AccountSummaryPanel that started the search; a changed account of a BookingFormPanel updates
 * its tax choice.
 */
final class AccountSelectionListener implements java.awt.event.ActionListener {

    /**
     * Only one of these is set, by the constructor used; the other stays null.
     */
    private BookingFormPanel entryPanel;
    private AccountSummaryPanel summaryPanel;

    AccountSelectionListener(BookingFormPanel entryPanel) {
        this.entryPanel = entryPanel;
    }

    AccountSelectionListener(AccountSummaryPanel summaryPanel) {
        this.summaryPanel = summaryPanel;
    }

    /**
     * Has an effect only for a listener built with a summary panel.
     */
    void accountSelected(Account account) {
        if (summaryPanel != null) {
            summaryPanel.setAccount(account);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (entryPanel != null) {
            entryPanel.updateTaxState();
        }
    }
}
