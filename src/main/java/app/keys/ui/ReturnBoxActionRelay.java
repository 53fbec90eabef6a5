package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to ProtocolPanel.actionBoxChanged, the same target that several other list relays also share.
 */
final class ReturnBoxActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    ReturnBoxActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Static target: the owner goes in as the first argument, the event without inspection.
        ProtocolPanel.actionBoxChanged(owner, event);
    }
}
