package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ProtocolPanel.toReturnPressed with the owning panel; it holds no state
 * itself.
 */
final class ListActionRelayA implements ActionListener
{
    private ProtocolPanel owner;

    ListActionRelayA(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        ProtocolPanel.toReturnPressed(owner, event);
    }
}
