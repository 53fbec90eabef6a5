/*
 * Edits one partial booking inside a BookingPanel: showBooking binds the item, the account search
 * panel and the owner, then fills the fields from the item. Leaving or confirming the account
 * field looks the number up and stores the found account's id in the item; leaving or confirming
 * the amount field parses the text into the item's amount. After either change the owner
 * recomputes its totals, and the remove button asks the owner to drop the item. showBooking must
 * run before any field event, because both handlers write to item.
 */
package app.accounting.ui;

import Tools.util.NumberFormats;
import app.accounting.Account;
import app.accounting.PartialBooking;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One partial booking of a BookingPanel: side (Soll/Haben), account number with its name, amount
 * and a button that removes it.
 */
public final class BookingEntryPanel extends JPanel {

    private final JLabel sideLabel = new JLabel();
    private final JTextField accountField = new JTextField();
    private final JLabel accountLabel = new JLabel();
    private final JTextField amountField = new JTextField();
    private final JButton removeButton = new JButton();

    private PartialBooking item;
    private AccountSearchPanel searchPanel;
    private BookingPanel owner;

    public BookingEntryPanel() {
        setLayout(new BorderLayout());
        // GridLayout(1, 0) puts side, account number and amount in a single row of equal-width
        // cells, however many are added.
        JPanel fields = new JPanel(new GridLayout(1, 0));
        fields.add(sideLabel);
        fields.add(accountField);
        fields.add(amountField);
        add(fields, BorderLayout.NORTH);
        add(accountLabel, BorderLayout.CENTER);
        removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png")));
        removeButton.setToolTipText("Teilbuchung entfernen");
        // Not focusable, so a click does not move focus away from a field and trigger that field's
        // focus-lost handler first.
        removeButton.setFocusable(false);
        add(removeButton, BorderLayout.EAST);

        accountField.setToolTipText("Konto-Nr.");
        accountField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // the account list shows the accounts matching the typed number
                if (searchPanel != null) {
                    searchPanel.search(accountField.getText(), null, null);
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Both focus loss and Enter commit the account, so leaving the field by mouse or
                // by keyboard updates the item alike.
                takeAccount();
            }
        });
        accountField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                takeAccount();
            }
        });
        amountField.setToolTipText("Betrag");
        amountField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                takeAmount();
            }
        });
        amountField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                takeAmount();
            }
        });
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (owner != null) {
                    owner.removeItem(item);
                }
            }
        });
    }

    /** shows the partial booking; without owner (null) the panel cannot remove it */
    public void showBooking(PartialBooking item, AccountSearchPanel searchPanel, BookingPanel owner) {
        this.item = item;
        this.searchPanel = searchPanel;
        this.owner = owner;
        removeButton.setVisible(owner != null);
        sideLabel.setText(item.getSideLabel());
        Account account = item.getAccount();
        // With no account set, both the number field and the name label are emptied rather than
        // showing null.
        accountField.setText(account == null ? "" : String.valueOf(account.number));
        accountLabel.setText(account == null ? "" : account.toString());
        amountField.setText(NumberFormats.formatFraction((Object) item.amount, 2));
    }

    private void takeAccount() {
        // When findByNumber returns null, the item's account id becomes 0 and the name label is
        // cleared.
        Account account = Account.findByNumber(NumberFormats.toInt(accountField.getText().trim()), true);
        item.accountId = account == null ? 0 : account.itemId;
        accountLabel.setText(account == null ? "" : account.toString());
        if (owner != null) {
            owner.updateTotals();
        }
    }

    private void takeAmount() {
        // The result replaces the item's amount on every commit, even when the text is unchanged,
        // and the owner then recomputes its totals.
        item.amount = NumberFormats.toBigDecimal(amountField.getText(), 2, true);
        if (owner != null) {
            owner.updateTotals();
        }
    }
}
