package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyManagerPanel.goToCabinet; the panel holds all the logic, this
 * class only adapts.
 */
final class GoToCabinetActionHandler implements ActionListener {

    private KeyManagerPanel owner;

    GoToCabinetActionHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Static method taking the panel explicitly; the event is handed over without being
        // inspected.
        KeyManagerPanel.goToCabinet(owner, e);
    }
}
