/*
 * Edits the debit (Soll) and credit (Haben) partial bookings of one booking. setAccount loads the
 * items, and every change to the list (adding, removing, automatic tax) ends in refreshItems.
 * refreshItems rebuilds one entry panel per item and then recomputes the totals and the header
 * colours. Removing an already stored item only queues it; collectItems saves the remaining items
 * and afterwards deletes the queued ones. updateTotals gathers the validation messages that
 * checkTotals returns, and autoTaxButtonActionPerformed splits gross amounts into net amounts plus
 * per-rate tax items.
 */
package app.accounting.ui;

import Tools.util.MessageCollector;
import Tools.util.NumberFormats;
import Tools.util.DecimalTally;
import app.accounting.Account;
import app.accounting.Booking;
import app.accounting.PartialBooking;
import app.accounting.ChartOfAccountsSetup;
import app.contacts.AppUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * Liste der Soll- und Haben-Positionen einer Buchung darstellen
 */
public final class BookingPanel extends javax.swing.JPanel {

    public BookingPanel() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        headerPanel = new javax.swing.JPanel();
        sollTitleLabel = new javax.swing.JLabel();
        sollAmountLabel = new javax.swing.JLabel();
        sollDiffLabel = new javax.swing.JLabel();
        addSollButton = new javax.swing.JButton();
        spacerLabel = new javax.swing.JLabel();
        habenTitleLabel = new javax.swing.JLabel();
        habenAmountLabel = new javax.swing.JLabel();
        habenDiffLabel = new javax.swing.JLabel();
        addHabenButton = new javax.swing.JButton();
        bookingsPanel = new javax.swing.JPanel();
        itemsScrollPane = new javax.swing.JScrollPane();
        itemsPanel = new javax.swing.JPanel();
        autoTaxButton = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        headerPanel.setLayout(new java.awt.GridLayout(1, 0));

        sollTitleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        sollTitleLabel.setText("Soll");
        sollTitleLabel.setOpaque(true);
        headerPanel.add(sollTitleLabel);

        sollAmountLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        sollAmountLabel.setOpaque(true);
        headerPanel.add(sollAmountLabel);

        sollDiffLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        sollDiffLabel.setOpaque(true);
        headerPanel.add(sollDiffLabel);

        addSollButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        addSollButton.setToolTipText("weitere Soll-Teilbuchung hinzufügen");
        addSollButton.setFocusable(false);
        addSollButton.addActionListener(new AddSollListener(this));
        headerPanel.add(addSollButton);
        headerPanel.add(spacerLabel);

        habenTitleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        habenTitleLabel.setText("Haben");
        habenTitleLabel.setOpaque(true);
        headerPanel.add(habenTitleLabel);

        habenAmountLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        habenAmountLabel.setOpaque(true);
        headerPanel.add(habenAmountLabel);

        habenDiffLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        habenDiffLabel.setOpaque(true);
        headerPanel.add(habenDiffLabel);

        addHabenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        addHabenButton.setToolTipText("weitere Haben-Teilbuchung hinzufügen");
        addHabenButton.setFocusable(false);
        addHabenButton.addActionListener(new AddHabenListener(this));
        headerPanel.add(addHabenButton);

        add(headerPanel, java.awt.BorderLayout.NORTH);

        bookingsPanel.setLayout(new java.awt.BorderLayout());

        itemsPanel.setLayout(new Layouts.VerticalLayout());
        itemsScrollPane.setViewportView(itemsPanel);

        bookingsPanel.add(itemsScrollPane, java.awt.BorderLayout.CENTER);

        add(bookingsPanel, java.awt.BorderLayout.CENTER);

        autoTaxButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        autoTaxButton.setText("USt. / Vorsteuer automatisch ermitteln");
        autoTaxButton.addActionListener(new AutoTaxListener(this));
        add(autoTaxButton, java.awt.BorderLayout.SOUTH);
    }//GEN-END:initComponents

    /**
     * Both references are stored even for a null booking, but the method then returns and the
     * previous item lists stay as they were. With a booking, pending removals are discarded and
     * the items are reloaded. A null result becomes an empty list, so the later loops need no null
     * checks.
     */
    protected final void setAccount(Booking account, AccountSearchPanel accountSearchPanel) {
        this.accountSearchPanel = accountSearchPanel;
        this.account = account;
        if (account == null) {
            return;
        }
        removedItems = new ArrayList<PartialBooking>();
        items = PartialBooking.findByBookingId(account.itemId);
        if (items == null) {
            items = new ArrayList<PartialBooking>();
        }
        refreshItems();
    }

    /**
     * Rebuilds the whole list from items. Every entry panel is discarded, and a new one, fixed at
     * 300 by 55, is created per item in sorted order. Each new panel receives the item, the search
     * panel and this panel. Totals are recomputed at the end, so every path that changes items
     * calls this method instead of touching single panels.
     */
    final void refreshItems() {
        itemsPanel.removeAll();
        if (items == null) {
            return;
        }
        PartialBooking.sort(items);
        Dimension size;
        for (PartialBooking item : (ArrayList<PartialBooking>) items) {
            BookingEntryPanel entry = new BookingEntryPanel();
            size = new Dimension(300, 55);
            entry.setMaximumSize(size);
            entry.setPreferredSize(size);
            entry.setMinimumSize(size);
            entry.showBooking(item, accountSearchPanel, this);
            itemsPanel.add(entry);
        }
        updateUI();
        updateTotals();
    }

    /**
     * Needs a non-null booking and item list, that is, a prior setAccount with a booking. A fresh
     * collector is created on each call, so checkTotals reports only the current state.
     */
    public final void updateTotals() {
        totals = new MessageCollector();

        // Soll-Summe und Haben-Summe berechnen
        BigDecimal sollTotal = new BigDecimal(0);
        BigDecimal habenTotal = new BigDecimal(0);
        int counter = 0;
        // Items whose validation reports isFinished() are left out of the sums and messages.
        // counter still counts them, so the number in each message is the item's 1-based position
        // in the sorted list.
        for (PartialBooking item : (ArrayList<PartialBooking>) items) {
            counter++;
            MessageCollector check;
            if ((check = item.validate()).isFinished()) {
                continue;
            }
            if (check.hasMessages()) {
                totals.addMessage("Teil-Buchung " + counter + ": " + check.joinMessages());
            }
            if (item.isDebit()) {
                sollTotal = sollTotal.add(item.amount);
            } else if (item.isCredit()) {
                habenTotal = habenTotal.add(item.amount);
            }
        }
        if (sollTotal.signum() <= 0) {
            totals.addMessage("Gesamt-Soll muss größer als 0 sein");
        }
        if (habenTotal.signum() <= 0) {
            totals.addMessage("Gesamt-Haben muss größer als 0 sein");
        }
        // counter includes every item, skipped ones too, so two items on the same side also pass
        // this check. The side-sum checks above report a side that sums to zero or less.
        if (counter < 2) {
            totals.addMessage("es muss mindestens eine Soll- und eine Haben-Teilbuchung vorhanden sein");
        }
        boolean differenceError;
        // The result is kept so that both headers turn red whenever the side totals disagree, even
        // if one side equals the booking amount.
        if ((differenceError = !NumberFormats.isSameValue(sollTotal, habenTotal))) {
            totals.addMessage("Gesamt-Soll und Gesamt-Haben müssen gleich groß sein");
        }

        // Eingabe in Buchungskonto mit Gesamt-Betrag vergleichen - wenn bereits gefüllt
        if ((account.amount == null) || (account.amount.signum() == 0)) {
            return;
        }
        updateLabels(account.amount, sollTotal, sollTitleLabel, sollAmountLabel, sollDiffLabel, differenceError);
        updateLabels(account.amount, habenTotal, habenTitleLabel, habenAmountLabel, habenDiffLabel, differenceError);
    }

    /**
     * Colours one side's header: red when the two side totals differ, green when this side equals
     * the booking amount, yellow otherwise. Example: with a booking of 119 and a side total of
     * 100, the difference is -19 and is shown as formatted. A total of 130 gives 11 with a leading
     * plus sign. An exact match leaves the difference label empty.
     */
    private static void updateLabels(BigDecimal amount, BigDecimal newValue, JLabel titleLabel, JLabel amountLabel, JLabel diffLabel, boolean differenceError) {
        BigDecimal difference = newValue.subtract(amount);
        Color color;
        if (differenceError) {
            color = Color.RED;
        } else if (NumberFormats.isSameValue(amount, newValue)) {
            color = Color.GREEN;
        } else {
            color = Color.YELLOW;
        }
        titleLabel.setBackground(color);
        amountLabel.setBackground(color);
        diffLabel.setBackground(color);
        amountLabel.setText("=" + NumberFormats.formatFraction(newValue, 2));
        if (difference.signum() == 0) {
            diffLabel.setText("");
            return;
        }
        String differenceText = NumberFormats.formatFraction(difference, 2);
        if (difference.signum() == 1) {
            differenceText = "+" + differenceText;
        }
        diffLabel.setText(differenceText);
    }

    /**
     * A new item gets only a side and an amount, and a null amount becomes zero. It is not saved
     * here; saving happens in collectItems.
     */
    private void addItem(int sideType, BigDecimal amount) {
        PartialBooking item = new PartialBooking();
        item.sideType = sideType;
        if (amount == null) {
            amount = BigDecimal.ZERO;
        }
        item.amount = amount;
        items.add(item);
        refreshItems();
    }

    /**
     * Only items with a positive id were stored before, so only those are queued for deletion;
     * unsaved items are simply dropped. Their database rows remain until collectItems runs.
     */
    protected final void removeItem(PartialBooking item) {
        items.remove(item);
        if (item.id > 0) {
            removedItems.add(item);
        }
        refreshItems();
    }

    /**
     * Recomputes first, so the returned collector matches the current items.
     */
    protected final MessageCollector checkTotals() {
        updateTotals();
        return totals;
    }

    /**
     * Deletes each queued item's row by id and then starts an empty queue, so a second call
     * deletes nothing again.
     */
    private void deleteRemovedItems() {
        for (PartialBooking item : (ArrayList<PartialBooking>) removedItems) {
            AppUtils.deleteById(PartialBooking.tableName, item.id);
        }
        removedItems = new ArrayList<PartialBooking>();
    }

    /**
     * Returns only the items that were saved successfully. Items whose validation reports
     * isFinished() are not saved; if they were stored before, they are queued and deleted together
     * with the other removals after the saving loop. Each saved item is linked to the itemId the
     * booking holds at call time. An item that still has no positive id after save() triggers an
     * error dialog and is left out of the result.
     */
    protected final ArrayList collectItems() {
        ArrayList<PartialBooking> storeItems = new ArrayList<PartialBooking>();
        for (PartialBooking item : (ArrayList<PartialBooking>) items) {
            if (item.validate().isFinished()) {
                if (item.id > 0) {
                    removedItems.add(item);
                }
                continue;
            }
            item.bookingId = account.itemId;
            item.save();
            if (item.id <= 0) {
                AppUtils.showErrorMessage(null, "Teilbuchung konnte nicht gespeichert werden.");
                continue;
            }
            storeItems.add(item);
        }
        deleteRemovedItems();
        return storeItems;
    }

    /**
     * Seeds only an empty list, so a booking that already has items is left unchanged. Both seeded
     * items take the booking amount, which addItem turns into zero when it is null.
     */
    protected final void addDefaultItems() {
        if (!items.isEmpty()) {
            return;
        }
        // Seite: 1 = Soll, 2 = Haben
        addItem(1, account.amount);
        addItem(2, account.amount);
    }

    void addSollButtonActionPerformed(java.awt.event.ActionEvent evt) {
        addItem(1, null);
    }

    void addHabenButtonActionPerformed(java.awt.event.ActionEvent evt) {
        addItem(2, null);
    }

    /**
     * Existing tax-account items are removed and rebuilt from scratch. Only items with no
     * validation messages and a resolvable account take part. Revenue, expense and automatic-tax
     * accounts use their own rate, or the booking's rate when their own rate is null or zero.
     */
    void autoTaxButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Steuerbeträge je Steuersatz sammeln, getrennt nach Haben- und Soll-Seite
        DecimalTally creditTaxes = new DecimalTally();
        DecimalTally debitTaxes = new DecimalTally();
        ArrayList<PartialBooking> taxItems = new ArrayList<PartialBooking>();
        for (PartialBooking item : (ArrayList<PartialBooking>) items) {
            Account itemAccount;
            if (!item.validate().hasMessages() && (itemAccount = item.getAccount()) != null) {
                if (itemAccount.isTaxAccount()) {
                    // vorhandene Steuer-Teilbuchungen entfernen, sie werden neu erzeugt
                    taxItems.add(item);
                    continue;
                }
                if (itemAccount.hasAutomaticTax() || itemAccount.isRevenue() || itemAccount.isExpense()) {
                    BigDecimal rate;
                    if ((rate = itemAccount.taxRate) == null || rate.signum() == 0) {
                        rate = account.taxRate;
                    }
                    // The gross amount is split only when a tax account for the item's side exists
                    // for the rate. For example, at 19, a gross of 119 becomes net 100 on the item
                    // plus 19 into that side's sum.
                    if (rate != null && rate.signum() != 0 && (item.isDebit() ? ChartOfAccountsSetup.findInputTaxAccount(rate) : ChartOfAccountsSetup.findSalesTaxAccount(rate)) > 0) {
                        BigDecimal net = AppUtils.netAmount(item.amount, rate);
                        BigDecimal tax = item.amount.subtract(net);
                        if (item.isDebit()) {
                            // Tax is gathered under its rate key, and the loops below create one
                            // tax item per rate and side from these sums.
                            debitTaxes.add(rate, tax, true);
                        } else {
                            creditTaxes.add(rate, tax, true);
                        }
                        item.amount = net;
                    }
                }
            }
        }
        // Removal runs after the loop, because removing from the list while iterating it with
        // for-each would throw a ConcurrentModificationException. Each removeItem call rebuilds
        // the panels and queues stored tax items for deletion.
        for (PartialBooking item : taxItems) {
            removeItem(item);
        }
        // Credit-side tax goes to the sales-tax account as a credit (2). Debit-side tax below goes
        // to the input-tax account as a debit (1). Items are only split above when the matching
        // account exists, so each collected rate finds its account here.
        while (creditTaxes.nextKey()) {
            BigDecimal rate = (BigDecimal) creditTaxes.currentKey();
            BigDecimal sum = creditTaxes.currentValue();
            int accountId;
            if ((accountId = ChartOfAccountsSetup.findSalesTaxAccount(rate)) > 0) {
                PartialBooking taxItem = new PartialBooking();
                taxItem.accountId = accountId;
                taxItem.amount = sum;
                taxItem.sideType = 2;
                items.add(taxItem);
            }
        }
        while (debitTaxes.nextKey()) {
            BigDecimal rate = (BigDecimal) debitTaxes.currentKey();
            BigDecimal sum = debitTaxes.currentValue();
            int accountId;
            if ((accountId = ChartOfAccountsSetup.findInputTaxAccount(rate)) > 0) {
                PartialBooking taxItem = new PartialBooking();
                taxItem.accountId = accountId;
                taxItem.amount = sum;
                taxItem.sideType = 1;
                items.add(taxItem);
            }
        }
        // The new tax items are appended unsaved, and the panel then shows them together with the
        // reduced net amounts.
        refreshItems();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addHabenButton;
    private javax.swing.JButton addSollButton;
    private javax.swing.JButton autoTaxButton;
    private javax.swing.JPanel bookingsPanel;
    private javax.swing.JLabel habenAmountLabel;
    private javax.swing.JLabel habenDiffLabel;
    private javax.swing.JLabel habenTitleLabel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JPanel itemsPanel;
    private javax.swing.JScrollPane itemsScrollPane;
    private javax.swing.JLabel sollAmountLabel;
    private javax.swing.JLabel sollDiffLabel;
    private javax.swing.JLabel sollTitleLabel;
    private javax.swing.JLabel spacerLabel;
    // End of variables declaration//GEN-END:variables
    Booking account;
    ArrayList items;
    private AccountSearchPanel accountSearchPanel;
    private MessageCollector totals;
    /**
     * Stored items removed in the panel that are waiting for deletion in collectItems.
     */
    private ArrayList removedItems;
}
