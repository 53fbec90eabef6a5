package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyManagerPanel.goToHolder; the panel holds all the logic, this
 * class only adapts.
 */
final class GoToHolderActionHandler implements ActionListener {

    private KeyManagerPanel owner;

    GoToHolderActionHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The owner goes to a static method, so one handler method serves every KeyManagerPanel
        // instance.
        KeyManagerPanel.goToHolder(owner, e);
    }
}
