package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to `#addOption`.
 */
final class AddOptionActionListener implements ActionListener {

    /**
     * Listener target; each action is passed on to this panel's addOption handler.
     */
    private ShippingPanel owner;

    AddOptionActionListener(ShippingPanel owner) {
        this.owner = owner;
    }

    /**
     * addOption takes no arguments, so the source and modifiers of the event have no effect.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Passes the event on unchanged; this class adds no logic of its own.
        owner.addOption();
    }

}
