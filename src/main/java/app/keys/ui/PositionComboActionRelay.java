package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to ProtocolPanel.filterComboChanged, so this control behaves the same as the other relays
 * sharing it.
 */
final class PositionComboActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    PositionComboActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    /**
     * Shares filterComboChanged with other relays; the panel must use event.getSource() to know
     * which control changed.
     */
    public final void actionPerformed(ActionEvent event)
    {
        ProtocolPanel.filterComboChanged(owner, event);
    }
}
