/*
 * Receives action events from the terms checkbox; its handler does nothing, and isComplete reads
 * the checkbox state instead.
 */
package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AcceptTermsListener implements ActionListener {

    private RegistrationPanel owner;

    AcceptTermsListener(RegistrationPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }

}
