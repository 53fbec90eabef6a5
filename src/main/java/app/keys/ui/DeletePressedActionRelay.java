package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ProtocolPanel.deletePressed with the owning panel; it holds no
 * state itself.
 */
final class DeletePressedActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    DeletePressedActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Each press yields exactly one call; two presses produce two calls into the panel.
        ProtocolPanel.deletePressed(owner, event);
    }
}
