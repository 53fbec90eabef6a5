package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to ProtocolPanel.optionChanged with the owning panel; it holds no state
 * itself.
 */
final class OptionChangedActionRelay implements ActionListener
{
    private ProtocolPanel owner;

    OptionChangedActionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    /**
     * This is the only ActionListener method, so its signature must match exactly or the class
     * stops compiling.
     */
    public final void actionPerformed(ActionEvent event)
    {
        ProtocolPanel.optionChanged(owner, event);
    }
}
