package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyManagerPanel.showKeyLog; the panel holds all the logic, this
 * class only adapts.
 */
final class ShowKeyLogActionHandler implements ActionListener {

    private KeyManagerPanel owner;

    ShowKeyLogActionHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Same static pattern as the holder log: owner and event go through unchanged.
        KeyManagerPanel.showKeyLog(owner, e);
    }
}
