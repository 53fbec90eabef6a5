package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to `#editOption`.
 */
final class EditOptionActionListener implements ActionListener {

    /**
     * Listener target; each action is passed on to this panel's editOption handler.
     */
    private ShippingPanel owner;

    EditOptionActionListener(ShippingPanel owner) {
        this.owner = owner;
    }

    /**
     * editOption takes no arguments, so the source and modifiers of the event have no effect.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Passes the event on unchanged; this class adds no logic of its own.
        owner.editOption();
    }

}
