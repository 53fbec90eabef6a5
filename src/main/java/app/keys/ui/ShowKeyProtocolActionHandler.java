package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.showKeyProtocol; the panel holds all logic, this class
 * only adapts.
 */
final class ShowKeyProtocolActionHandler implements ActionListener {

    private CylinderPanel owner;

    ShowKeyProtocolActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Instance call, unlike the static KeyManagerPanel targets; a null owner throws here on
        // the first event.
        owner.showKeyProtocol(e);
    }
}
