package app.contacts.ui;

import Tools.util.BankIdentifiers;
import Tools.widget.Dialogs;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Bank data helper of the bank account tab: looks up the BIC of the bank code entered and
 * computes the IBAN of a German account from bank code and account number.
 */
final class BankLookupPanel extends JPanel {

    /**
     * These stay null until bindFields is called. Until then lookupBic returns false and
     * calculateIban shows its error.
     */
    private JTextField blzField;
    private JTextField bicField;
    private JTextField bankNameField;
    private final JLabel infoLabel = new JLabel();

    BankLookupPanel() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        JButton lookupButton = new JButton("BIC zur BLZ ermitteln");
        lookupButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                lookupBic();
            }
        });
        add(lookupButton);
        add(infoLabel);
    }

    /** The bank code, BIC and bank name inputs of the tab */
    final void bindFields(JTextField blz, JTextField bic, JTextField bankName) {
        this.blzField = blz;
        this.bicField = bic;
        this.bankNameField = bankName;
    }

    /** Fills the BIC field from the bank code file; tells the user when nothing was found */
    final boolean lookupBic() {
        // Nothing is bound yet, so there is nothing to look up.
        if (blzField == null || bicField == null) {
            return false;
        }
        String bic = BankIdentifiers.lookupBic(blzField.getText());
        // When nothing is found the BIC field keeps its old text.
        if (bic == null) {
            infoLabel.setText("keine BIC zur BLZ gefunden");
            return false;
        }
        bicField.setText(bic);
        // After a hit the label shows the bank name, or clears an earlier "not found" message.
        infoLabel.setText(bankNameField != null && !bankNameField.getText().isEmpty() ? bankNameField.getText() : "");
        return true;
    }

    /** Computes the German IBAN from the bound bank code and the account number */
    final void calculateIban(JTextField accountNumberField, JTextField ibanField) {
        // A missing bank code field counts as a failed computation. accountNumberField must not be
        // null.
        String iban = blzField == null ? null
                : BankIdentifiers.computeIban("DE", blzField.getText(), accountNumberField.getText());
        if (iban == null) {
            Dialogs.showError(this, "Die IBAN kann nur aus einer deutschen BLZ (8 Stellen) und Kontonummer berechnet werden.");
            return;
        }
        ibanField.setText(iban);
        // An existing BIC is kept. Only an empty one is filled from the bank code.
        if (bicField != null && bicField.getText().trim().isEmpty()) {
            lookupBic();
        }
    }
}
