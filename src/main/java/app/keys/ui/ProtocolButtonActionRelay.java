package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to PersonenPanel.protocolButtonActionPerformed with the owning panel; it holds no state
 * of its own.
 */
final class ProtocolButtonActionRelay implements ActionListener
{
    private PersonenPanel owner;

    ProtocolButtonActionRelay(PersonenPanel owner)
    {
        this.owner = owner;
    }

    /**
     * Instance call, so a null owner throws NullPointerException on the first action, not at
     * construction.
     */
    public final void actionPerformed(ActionEvent event)
    {
        owner.protocolButtonActionPerformed(event);
    }
}
