package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to `#deleteOption`.
 */
final class DeleteOptionActionListener implements ActionListener {

    /**
     * Listener target; each action is passed on to this panel's deleteOption handler.
     */
    private ShippingPanel owner;

    DeleteOptionActionListener(ShippingPanel owner) {
        this.owner = owner;
    }

    /**
     * deleteOption takes no arguments, so the source and modifiers of the event have no effect.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Passes the event on unchanged; this class adds no logic of its own.
        owner.deleteOption();
    }

}
