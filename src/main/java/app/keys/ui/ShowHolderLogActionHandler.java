package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyManagerPanel.showHolderLog; the panel holds all the logic, this
 * class only adapts.
 */
final class ShowHolderLogActionHandler implements ActionListener {

    private KeyManagerPanel owner;

    ShowHolderLogActionHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Static target, so the owner is passed in; the handler itself never dereferences it or
        // filters events.
        KeyManagerPanel.showHolderLog(owner, e);
    }
}
