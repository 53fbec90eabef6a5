package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyManagerPanel.goToHolder; the panel holds all the logic, this
 * class only adapts.
 */
final class KeyManagerActionHandler500 implements ActionListener {

    private KeyManagerPanel owner;

    KeyManagerActionHandler500(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        KeyManagerPanel.goToHolder(owner, e);
    }
}
