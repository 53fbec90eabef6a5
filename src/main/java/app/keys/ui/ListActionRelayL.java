package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to ProtocolPanel.filterComboChanged, a target that several other list relays also share.
 */
final class ListActionRelayL implements ActionListener
{
    private ProtocolPanel owner;

    ListActionRelayL(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        ProtocolPanel.filterComboChanged(owner, event);
    }
}
