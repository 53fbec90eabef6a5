package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leitet das Ereignis an UpdateclubPanel.checkButtonActionPerformed weiter
 */
final class CheckButtonActionForwarder implements ActionListener
{
    /**
     * Set once in the constructor and never replaced. A null owner only fails when the first event
     * arrives.
     */
    private UpdateclubPanel owner;

    /**
     * The owner receives every action event from the check button this listener is
     * registered on.
     */
    CheckButtonActionForwarder(UpdateclubPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The event is passed on unchanged; this class does no work of its own.
        owner.checkButtonActionPerformed(e);
    }
}
