/*
 * On choosing bank transfer, asks the owning panel to refresh its bank fields, which disables them
 * because SEPA is deselected.
 */
package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransferSelectListener implements ActionListener {

    private RegistrationPanel owner;

    TransferSelectListener(RegistrationPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.updateBankFields();
    }

}
