package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ProtocolPanel.toKeyPressed with the owning panel; it holds no state
 * itself.
 */
final class ToKeyPressedActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    ToKeyPressedActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Static target on ProtocolPanel; the owner argument decides which panel instance reacts.
        ProtocolPanel.toKeyPressed(owner, event);
    }
}
