package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyManagerPanel.assignDoors; the panel holds all the logic, this
 * class only adapts.
 */
final class KeyManagerPanelAssignDoorsActionHandler implements ActionListener {

    /**
     * Set once in the constructor and passed as an argument to the static handler.
     */
    private KeyManagerPanel owner;

    KeyManagerPanelAssignDoorsActionHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Static call: the panel goes in as the first argument, not as receiver.
        KeyManagerPanel.assignDoors(owner, e);
    }
}
