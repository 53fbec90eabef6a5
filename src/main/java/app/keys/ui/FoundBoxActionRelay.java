package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to ProtocolPanel.actionBoxChanged, so this control behaves the same as the other relays
 * sharing it.
 */
final class FoundBoxActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    FoundBoxActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Same call as the other box relays; swapping relays between boxes changes no behaviour.
        ProtocolPanel.actionBoxChanged(owner, event);
    }
}
