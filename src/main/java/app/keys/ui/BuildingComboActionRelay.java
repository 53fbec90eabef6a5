package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to ProtocolPanel.filterComboChanged, a target that several other list relays also share.
 */
final class BuildingComboActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    BuildingComboActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The handler is static, so the panel is passed as the first argument, with the event
        // unchanged.
        ProtocolPanel.filterComboChanged(owner, event);
    }
}
