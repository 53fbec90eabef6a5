package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Re-evaluates bank field enablement whenever another country is picked.
 */
final class CountryChangeListener implements ActionListener {

    private RegistrationPanel owner;

    CountryChangeListener(RegistrationPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Runs on every action event; which country was picked is left to the panel.
        this.owner.updateBankFields();
    }

}
