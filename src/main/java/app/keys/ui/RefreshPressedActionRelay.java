package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ProtocolPanel.refreshPressed with the owning panel; it holds no state
 * itself.
 */
final class RefreshPressedActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    RefreshPressedActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The target is static, so the panel travels as its first argument and the event passes
        // through unchanged.
        ProtocolPanel.refreshPressed(owner, event);
    }
}
