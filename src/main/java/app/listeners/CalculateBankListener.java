/*
 * Fills the BIC and IBAN fields of the registration panel from the entered bank code and account
 * number, but only when Germany is selected.
 */
package app.listeners;

import Tools.util.BankIdentifiers;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalculateBankListener implements ActionListener {

    private RegistrationPanel owner;

    CalculateBankListener(RegistrationPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Index 0 of the country box is Deutschland, so any other selection gets an error message
        // and no calculation.
        if (this.owner.countryBox.getSelectedIndex() != 0) {
            AppUtils.showErrorMessage((String) null, "Die autom. Berechnung von IBAN / BIC steht nur für Deutschland zur Verfügung.");
        } else {
            String bic = BankIdentifiers.lookupBic(this.owner.blzField.getText());
            String iban = BankIdentifiers.computeIban("DE", this.owner.blzField.getText(), this.owner.accountNumberField.getText());
            // Either result alone is written. Only when both lookups return null is an error
            // shown. A null result clears its field.
            if (bic == null && iban == null) {
                AppUtils.showErrorMessage((String) null, "Berechnung nicht möglich.");
            } else {
                this.owner.bicField.setText(bic);
                this.owner.ibanField.setText(iban);
            }
        }
    }

}
