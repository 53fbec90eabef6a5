package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ProtocolPanel.printPressed with the owning panel; it holds no state
 * itself.
 */
final class PrintPressedActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    PrintPressedActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    /**
     * Passes the stored owner to the static printPressed; the event travels unchanged for source
     * and command checks.
     */
    public final void actionPerformed(ActionEvent event)
    {
        ProtocolPanel.printPressed(owner, event);
    }
}
