package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ProtocolPanel.toOwnerPressed with the owning panel; it holds no state
 * itself.
 */
final class ToOwnerPressedActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    ToOwnerPressedActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Passes the owner to the static handler; the event object is forwarded without
        // inspection.
        ProtocolPanel.toOwnerPressed(owner, event);
    }
}
