/*
 * On choosing PayPal, asks the owning panel to refresh its bank fields, which disables them
 * because SEPA is no longer selected.
 */
package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayPalSelectListener implements ActionListener {

    private RegistrationPanel owner;

    PayPalSelectListener(RegistrationPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.updateBankFields();
    }

}
