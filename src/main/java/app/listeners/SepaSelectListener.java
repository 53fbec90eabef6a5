package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Re-evaluates bank field enablement whenever "SEPA direct debit" is picked.
 */
final class SepaSelectListener implements ActionListener {

    private RegistrationPanel owner;

    SepaSelectListener(RegistrationPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Runs on every action event; which entry was picked is left to the panel.
        this.owner.updateBankFields();
    }

}
