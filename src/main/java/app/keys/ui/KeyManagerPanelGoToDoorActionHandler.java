package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyManagerPanel.goToDoor; the panel holds all the logic, this
 * class only adapts.
 */
final class KeyManagerPanelGoToDoorActionHandler implements ActionListener {

    /**
     * Set once in the constructor and passed as an argument to the static handler.
     */
    private KeyManagerPanel owner;

    KeyManagerPanelGoToDoorActionHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Static call: the panel goes in as the first argument, not as receiver.
        KeyManagerPanel.goToDoor(owner, e);
    }
}
