package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leitet das Ereignis an UpdateclubPanel.cobranderSelect_actionPerformed weiter
 */
final class NinthActionForwarder implements ActionListener
{
    private UpdateclubPanel owner;

    /**
     * The owner receives every action event from the selection control this listener is registered
     * on.
     */
    NinthActionForwarder(UpdateclubPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The event is passed on unchanged; this class does no work of its own.
        owner.getIdsButtonActionPerformed(e);
    }
}
