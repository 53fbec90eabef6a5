package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ProtocolPanel.toReturnPressed with the owning panel; it holds no state
 * itself.
 */
final class ToReturnPressedActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    ToReturnPressedActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The static handler receives this relay's panel, so each ProtocolPanel needs its own
        // relay instance.
        ProtocolPanel.toReturnPressed(owner, event);
    }
}
