package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ProtocolPanel.optionChanged with the owning panel; it holds no state
 * itself.
 */
final class ListActionRelayJ implements ActionListener
{
    private ProtocolPanel owner;

    ListActionRelayJ(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        ProtocolPanel.optionChanged(owner, event);
    }
}
