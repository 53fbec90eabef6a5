/*
 * Shows the bank accounts stored for one contact in a list and edits one account at a time in the
 * input fields above it. Selecting a list entry copies that account into the fields through
 * showAccount. Saving copies the fields back into the selected account, or into a new one, stores
 * it, reloads the list and selects the same account again. Deleting asks for confirmation, removes
 * the row by id with SQL and reloads the list. reloadAccounts always reads the contact from
 * getData, so the panel's data must be a Contact before loadData, save or delete run.
 */
package app.contacts.ui;

import Control.Main;
import Control.data.DbQuery;
import Tools.dialogs2.TabPanel;
import Tools.util.SwingUtils;
import Tools.widget.Dialogs;
import app.contact.BankAccount;
import app.contact.Contact;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTitledPanel;

public final class BankAccountPanel extends TabPanel {

    private JXTitledPanel accountsPanel;
    private JButton calcIbanButton;
    private JButton deleteButton;
    private JButton newButton;
    private JButton saveButton;
    /**
     * Lookup panel placed to the right of the input panel; the IBAN button hands it the
     * account-number and IBAN fields, while buildView hands it the bank-code, BIC and bank-name
     * fields.
     */
    BankLookupPanel ibanCalculator;
    JTextField bankNameField;
    JTextField descriptionField;
    JTextField bicField;
    JTextField blzField;
    JTextField ibanField;
    JTextField holderField;
    JTextField accountNumberField;
    private JXTitledPanel inputPanel;
    private JLabel bankNameLabel;
    private JLabel descriptionLabel;
    private JLabel bicLabel;
    private JLabel blzLabel;
    private JLabel ibanLabel;
    private JLabel holderLabel;
    private JLabel accountNumberLabel;
    /**
     * Raw JList whose elements are read back through instanceof checks; after the first
     * reloadAccounts its model is a fresh DefaultListModel of BankAccount objects, replaced as a
     * whole on every reload.
     */
    JList accountList;
    private JScrollPane listScrollPane;
    private JToolBar toolBar;
    private JToolBar listToolBar;

    /**
     * Builds and wires every widget but loads no data, so the list and fields stay empty until
     * loadData runs against a Contact.
     */
    public BankAccountPanel() {
        inputPanel = new JXTitledPanel();
        descriptionLabel = new JLabel();
        descriptionField = new JTextField();
        holderLabel = new JLabel();
        holderField = new JTextField();
        accountNumberLabel = new JLabel();
        accountNumberField = new JTextField();
        blzLabel = new JLabel();
        blzField = new JTextField();
        bankNameLabel = new JLabel();
        bicLabel = new JLabel();
        bicField = new JTextField();
        ibanLabel = new JLabel();
        ibanField = new JTextField();
        calcIbanButton = new JButton();
        toolBar = new JToolBar();
        newButton = new JButton();
        saveButton = new JButton();
        bankNameField = new JTextField();
        accountsPanel = new JXTitledPanel();
        listToolBar = new JToolBar();
        deleteButton = new JButton();
        listScrollPane = new JScrollPane();
        accountList = new JList<>();
        ibanCalculator = new BankLookupPanel();

        inputPanel.setTitle("Eingabe");

        descriptionLabel.setText("Bezeichnung");

        holderLabel.setText("Konto-Inhaber");

        accountNumberLabel.setText("Konto-Nr.");

        blzLabel.setText("BLZ");

        bankNameLabel.setText("Bank");

        bicLabel.setText("BIC");

        ibanLabel.setText("IBAN");

        calcIbanButton.setIcon(new ImageIcon(getClass().getResource("/ico/rechner16.png"))); // NOI18N
        calcIbanButton.setText("IBAN berechnen");
        calcIbanButton.setMaximumSize(new Dimension(133, 28));
        calcIbanButton.setMinimumSize(new Dimension(133, 28));
        calcIbanButton.setPreferredSize(new Dimension(133, 28));
        calcIbanButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent evt) {
                // Only the account-number and IBAN fields are passed here; the other three fields
                // reach ibanCalculator separately in buildView.
                ibanCalculator.calculateIban(accountNumberField, ibanField);
            }
        });

        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText("Neue Bankverbindung");
        newButton.setFocusable(false);
        newButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        newButton.setMaximumSize(new Dimension(197, 35));
        newButton.setMinimumSize(new Dimension(155, 35));
        newButton.setPreferredSize(new Dimension(197, 35));
        newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent evt) {
                // Clearing a selection fires the list listener, which already blanks the form; the
                // explicit showAccount(null) covers the case where nothing was selected and so no
                // event fires.
                accountList.clearSelection();
                showAccount(null);
            }
        });
        toolBar.add(newButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        saveButton.setMaximumSize(new Dimension(197, 35));
        saveButton.setMinimumSize(new Dimension(155, 35));
        saveButton.setPreferredSize(new Dimension(197, 35));
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent evt) {
                // A selected entry is updated in place; with no selection, as after "Neue
                // Bankverbindung", a new account is built, so the same button serves both insert
                // and update.
                BankAccount account = getSelectedAccount();
                if (account == null) {
                    account = new BankAccount();
                }
                account.description = descriptionField.getText();
                account.accountHolder = holderField.getText();
                account.accountNumber = accountNumberField.getText();
                account.bankCode = blzField.getText();
                account.bankName = bankNameField.getText();
                account.iban = ibanField.getText();
                account.bic = bicField.getText();
                // Ties the account to the current contact; getData must hold a Contact here,
                // otherwise the cast fails before anything is saved.
                account.contactId = ((Contact) getData()).itemId;
                account.save();
                // setModel inside reloadAccounts drops the selection, which fires the listener and
                // blanks the form, so the loop below re-selects the saved entry to show it again.
                reloadAccounts();
                // select the saved entry again in the reloaded list
                final int accountId = account.accountId;
                // reloadAccounts has just installed a DefaultListModel, so this cast holds at this
                // point.
                final DefaultListModel model = (DefaultListModel) accountList.getModel();
                for (final Object o : model.toArray()) {
                    if (o instanceof BankAccount && ((BankAccount) o).accountId == accountId) {
                        // Passing true scrolls the entry into view, and the selection event
                        // refills the fields from the freshly loaded object; return stops at the
                        // first match.
                        accountList.setSelectedValue(o, true);
                        return;
                    }
                }
            }
        });
        toolBar.add(saveButton);

        // Labels sit in one trailing-aligned column and fields in a second column at least 229
        // pixels wide that takes the extra width; vertically each label and field share a
        // baseline, followed by the IBAN button and the toolbar at the bottom.
        GroupLayout inputPanelLayout = new GroupLayout(inputPanel.getContentContainer());
        inputPanel.getContentContainer().setLayout(inputPanelLayout);
        inputPanelLayout.setHorizontalGroup(
            inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(inputPanelLayout.createSequentialGroup()
                        .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(inputPanelLayout.createSequentialGroup()
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(descriptionLabel, GroupLayout.Alignment.TRAILING)
                            .addComponent(holderLabel, GroupLayout.Alignment.TRAILING)
                            .addComponent(accountNumberLabel, GroupLayout.Alignment.TRAILING)
                            .addComponent(blzLabel, GroupLayout.Alignment.TRAILING)
                            .addComponent(bankNameLabel, GroupLayout.Alignment.TRAILING)
                            .addComponent(bicLabel, GroupLayout.Alignment.TRAILING)
                            .addComponent(ibanLabel, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(holderField, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(accountNumberField, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(blzField, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(bankNameField, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(bicField, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(ibanField, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(calcIbanButton, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE))
                        .addGap(19, 19, 19))))
        );
        inputPanelLayout.setVerticalGroup(
            inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(descriptionLabel)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(holderLabel)
                    .addComponent(holderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountNumberLabel)
                    .addComponent(accountNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(blzLabel)
                    .addComponent(blzField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bankNameLabel)
                    .addComponent(bankNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bicLabel)
                    .addComponent(bicField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ibanField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ibanLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(calcIbanButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
                .addContainerGap())
        );

        accountsPanel.setTitle("angelegte Bankverbindungen für diesen Kontakt");

        listToolBar.setFloatable(false);
        listToolBar.setRollover(true);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteButton.setText("ausgewählte Bankverbindung löschen");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        deleteButton.setMaximumSize(new Dimension(270, 35));
        deleteButton.setMinimumSize(new Dimension(270, 35));
        deleteButton.setPreferredSize(new Dimension(270, 35));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent evt) {
                // Nothing is deleted without a selected entry; the error dialog is the only effect
                // then.
                final BankAccount account = getSelectedAccount();
                if (account == null) {
                    Dialogs.showError(BankAccountPanel.this, "Keine Bankverbindung gewählt.");
                    return;
                }
                // The question shows account.toString(), the same text the list shows for the
                // entry through its default renderer.
                if (Dialogs.askYesNo(account.toString() + " wirklich löschen?")) {
                    final int accountId = account.accountId;
                    final DbQuery query = Main.getConnection().createQuery();
                    // accountId is an int, so the statement is built by plain concatenation; one
                    // row of KONTAKT_BANK with that id is removed.
                    query.setSqlStatement("DELETE FROM KONTAKT_BANK WHERE id=" + accountId);
                    query.executeCurrent();
                    // The reload clears the selection, and the listener then blanks the form, so
                    // the deleted account's values do not linger in the fields.
                    reloadAccounts();
                }
            }
        });
        listToolBar.add(deleteButton);

        // Every selection change, clearing included, redraws the form; with no selection
        // getSelectedAccount returns null and showAccount shows a blank account.
        accountList.addListSelectionListener(new ListSelectionListener() {

            @Override
            public final void valueChanged(final ListSelectionEvent evt) {
                showAccount(getSelectedAccount());
            }
        });
        listScrollPane.setViewportView(accountList);

        // The list toolbar keeps a fixed height of 40 pixels and the scroll pane takes all
        // remaining height, at least 114 pixels.
        GroupLayout accountsPanelLayout = new GroupLayout(accountsPanel.getContentContainer());
        accountsPanel.getContentContainer().setLayout(accountsPanelLayout);
        accountsPanelLayout.setHorizontalGroup(
            accountsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, accountsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(accountsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(listToolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE)
                    .addComponent(listScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE))
                .addContainerGap())
        );
        accountsPanelLayout.setVerticalGroup(
            accountsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(accountsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(listToolBar, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(listScrollPane, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Input panel and ibanCalculator sit side by side on top, with the accounts panel spanning
        // the full width below them.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(accountsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(inputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ibanCalculator, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(ibanCalculator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(inputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    @Override
    protected final void buildView() {
        // Completes the calculator's field binding; the constructor has already passed the
        // account-number and IBAN fields through the button listener.
        ibanCalculator.bindFields(blzField, bicField, bankNameField);
        SwingUtils.addEnterKeyListener(new JTextField[]{bicField, ibanField});
    }

    @Override
    protected final void clear() {
    }

    @Override
    protected final void loadData() {
        // If an entry was selected, the model swap clears it and blanks the form; if the list was
        // already unselected, no event fires and the fields keep their old text when the new list
        // is empty.
        reloadAccounts();
        if (accountList.getModel().getSize() > 0) {
            // Selecting index 0 fires the listener, so the first account appears in the fields at
            // once; an empty list leaves the selection empty.
            accountList.setSelectedIndex(0);
        }
    }

    /**
     * Returns null both for no selection and for a selected element that is not a BankAccount, so
     * callers need only one null check.
     */
    final BankAccount getSelectedAccount() {
        final Object o = accountList.getSelectedValue();
        if (o instanceof BankAccount) {
            return (BankAccount) o;
        } else {
            return null;
        }
    }

    /**
     * A null account is replaced by a fresh BankAccount, so the form shows whatever values a new
     * account carries; save and "new" both rely on this to blank the form.
     */
    private void showAccount(BankAccount account) {
        if (account == null) {
            account = new BankAccount();
        }
        descriptionField.setText(account.description);
        bankNameField.setText(account.bankName);
        blzField.setText(account.bankCode);
        ibanField.setText(account.iban);
        bicField.setText(account.bic);
        holderField.setText(account.accountHolder);
        accountNumberField.setText(account.accountNumber);
    }

    /**
     * Builds a new model on each call instead of editing the old one; a null result from
     * findByContactId yields an empty list, and setModel clears the current selection.
     */
    final void reloadAccounts() {
        final Contact contact = (Contact) getData();
        final DefaultListModel model = new DefaultListModel();
        final ArrayList<BankAccount> accounts = BankAccount.findByContactId(contact.itemId);
        if (accounts != null) {
            for (final BankAccount account : accounts) {
                model.addElement(account);
            }
        }
        accountList.setModel(model);
    }

    @Override
    protected final String getTitle() {
        return "Bank-\nverbindungen";
    }
}
