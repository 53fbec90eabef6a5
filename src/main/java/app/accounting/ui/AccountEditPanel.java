/*
 * Edits one Account in a form. relayout copies the account's fields into the text fields and the
 * class combo. save checks each input in turn, writes it into the same Account object and stores
 * it with account.save(). isComplete saves and reports whether that worked. isCancellable also
 * saves, but on success it clears the id, name and number so the form can take the next account,
 * while class, tax rate, status and type stay filled. Choosing a class in the combo writes it to
 * the account at once and shows that class's number range.
 */
package app.accounting.ui;

import Control.Main;

import Layouts.FormularLayout;

import Tools.dialogs.FormPanel;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import app.accounting.Account;
import app.contacts.AppUtils;
import app.ui.InfoPopup;
import app.model.ComboItem;

public final class AccountEditPanel extends FormPanel {

    /**
     * The record being edited: relayout reads it, save and the class-combo handler write into it
     * in place, and isCancellable resets its id to begin a new record.
     */
    Account account;

    /**
     * Creates an instance
     */
    public AccountEditPanel(Account account) {
        initComponents();
        this.account = account;
    }

    @Override
    protected final String getTitle() {
        return "Konto bearbeiten";
    }

    @Override
    protected final int getSizeCode() {
        return 7;
    }

    @Override
    protected final void relayout() {
        notifyHost("Speichern und weiteres Konto anlegen", "/smp1/neu.png");

        super.relayout();
        nameField.setText(account.name);
        numberField.setText(Account.padNumber(account.number));
        vatField.setText(NumberFormats.formatFraction(account.taxRate, -1));
        typeField.setText(NumberFormats.formatFraction(account.type, 0));
        statusField.setText(NumberFormats.formatFraction(account.status, 0));
        //
        // alle Kontenklassen vorsetzen
        //
        ComboItem.setComboModel(Account.listGroups(false), categoryBox);
        // The combo model has to be filled first, because selectById can only mark the stored
        // class among items that are already in the model.
        ComboItem.selectById(account.accountClass, categoryBox);
        //
        // Status/Typ unterdrücken
        //
        if (Main.isReleaseBuild()) {
            // In release builds the status and type fields are only hidden. save still parses
            // them, so whatever relayout put there above is written back without the user changing
            // it.
            SwingUtils.setAllVisible(false, statusLabel, statusField, typeLabel, typeField);
        }
    }

    @Override
    protected final boolean isCancellable() {
        // save runs first. On a failed check, save has already shown its error dialog and the form
        // is left as it is.
        boolean ok = save();
        if (ok) {
            InfoPopup.show("wurde gespeichert", this);
        }
        if (!ok) {
            return false;
        }
        //
        // Erfolg, reboot für nächsten Datensatz
        //
        account.itemId = 0;
        nameField.setText(null);
        numberField.setText(null);
        numberField.requestFocus();
        // Returns false after a successful save as well as after a failed one.
        return false;
    }

    @Override
    protected final boolean isComplete() {
        // True only when every check passed and account.save() returned a positive id.
        return save();
    }

    /**
     * Checks the inputs in a fixed order and writes each into the account as soon as it passes, so
     * a later failure leaves the earlier fields already changed on the account object. It stops at
     * the first failure after showing one error dialog.
     */
    private boolean save() {

        // <editor-fold defaultstate="collapsed" desc=" Eingabe prüfen ">
        int nr = NumberFormats.toInt(numberField.getText());
        // Accepts 1 to 99999. 0, negative numbers and 100000 are rejected before anything is
        // written.
        if (nr <= 0 || nr > 99999) {
            AppUtils.showErrorMessage("Konto-Nr. ungültig", "Bitte geben Sie eine Konto-Nr. zwischen 1 und 99.999 ein.\n\nHinweis: Bei Bankkonten ist nicht die Kontonr. bei der Bank anzugeben.\nBei Bedarf kann diese mit im Feld 'Bezeichnung' angegeben werden.");
            return false;
        }
        //
        // ist die Nr. vergeben?
        //
        Account acc = Account.findByNumber(account.number = nr, false);
        // Another account with this number is a conflict only if its id differs. Editing account
        // id 5 with its own number 1200 passes, but a new account (id 0) given 1200 is rejected.
        if (null != acc && acc.itemId != account.itemId) {
            AppUtils.showErrorMessage("Konto anlegen", "Ein Konto mit dieser Konto-Nr. ist bereits vorhanden:\n\n" + acc);
            return false;
        }
        //
        // Bezeichnung
        //
        account.name = nameField.getText().trim();
        // Input made only of spaces trims to empty and is rejected.
        if (account.name.isEmpty()) {
            AppUtils.showErrorMessage("Konto anlegen", "Eine Bezeichnung für das Konto fehlt.");
            return false;
        }
        //
        // Steuersatz
        //
        account.taxRate = NumberFormats.toBigDecimal(vatField.getText(), -1, true);
        // A null rate is allowed. Otherwise the rate must not be negative and its integer part
        // must be below 100: 19 and 99.5 (intValue 99) pass, while -1 and 100 fail.
        if (account.taxRate != null && (account.taxRate.signum() < 0 || (account.taxRate.intValue() >= 100))) {
            AppUtils.showErrorMessage("Konto anlegen", "Steuersatz ungültig");
            return false;
        }

        //
        // Klasse
        //
        account.accountClass = ComboItem.selectedId(categoryBox);
        // A negative id from the combo counts as no valid class.
        if (account.accountClass < 0) {
            AppUtils.showErrorMessage("Konto anlegen", "Kontenklasse ungültig");
            return false;
        }
        //
        // Status und Typ
        //
        account.status = NumberFormats.toInt(statusField.getText());
        account.type = NumberFormats.toInt(typeField.getText());
        //
        //</editor-fold>
        //
        int id = account.save();

        // Only a positive id from account.save() counts as saved, and no message is shown here
        // when it is not.
        return id > 0;
    }

    // <editor-fold defaultstate="collapsed" desc=" Event-Handler ">
    void categoryBoxActionPerformed(ActionEvent evt) {
        // Writes the chosen class into the account at once, before any save. The label then shows
        // the class's number range from Account.groupRange, with x as the lower and y as the upper
        // bound, or "-" when there is none.
        int accountClass = ComboItem.selectedId(categoryBox);
        account.accountClass = accountClass;
        //
        // empfohlenen Nummernbereich der Kontenklasse anzeigen
        //
        Point range = Account.groupRange(accountClass);
        if (range == null) {
            rangeLabel.setText("-");
            return;
        }
        rangeLabel.setText("zwischen " + NumberFormats.formatFraction(range.x, 0) + " und "
                + NumberFormats.formatFraction(range.y, 0));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        categoryLabel = new JLabel();
        categoryBox = new JComboBox();
        suggestionLabel = new JLabel();
        rangeLabel = new JLabel();
        numberLabel = new JLabel();
        numberField = new JTextField();
        nameLabel = new JLabel();
        nameField = new JTextField();
        vatLabel = new JLabel();
        vatField = new JTextField();
        statusLabel = new JLabel();
        statusField = new JTextField();
        typeLabel = new JLabel();
        typeField = new JTextField();

        FormularLayout formularLayout = new FormularLayout();
        formularLayout.setLabelWidth(150);
        formularLayout.setRowGap(15);
        setLayout(formularLayout);

        categoryLabel.setText("Kontenklasse");
        add(categoryLabel);

        categoryBox.setMaximumRowCount(15);
        categoryBox.addActionListener(new CategoryChangeListener(this));
        add(categoryBox);

        suggestionLabel.setText("empfohlene Nr.");
        add(suggestionLabel);

        rangeLabel.setText("-");
        add(rangeLabel);

        numberLabel.setText("Nr.");
        add(numberLabel);
        add(numberField);

        nameLabel.setText("Bezeichnung");
        add(nameLabel);
        add(nameField);

        vatLabel.setText("Umsatzsteuersatz");
        add(vatLabel);
        add(vatField);

        statusLabel.setText("STATUS");
        add(statusLabel);
        add(statusField);

        typeLabel.setText("TYP");
        add(typeLabel);
        add(typeField);
    }
    // Variables declaration - do not modify
    JComboBox categoryBox;
    private JTextField nameField;
    private JTextField numberField;
    private JTextField statusField;
    private JTextField typeField;
    private JTextField vatField;
    private JLabel nameLabel;
    private JLabel numberLabel;
    JLabel rangeLabel;
    private JLabel suggestionLabel;
    private JLabel statusLabel;
    private JLabel typeLabel;
    private JLabel vatLabel;
    private JLabel categoryLabel;
    // End of variables declaration
}
// </editor-fold>
