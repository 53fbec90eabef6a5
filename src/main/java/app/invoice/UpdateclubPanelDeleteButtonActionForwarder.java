/*
 * Passes each action event from the delete button unchanged to deleteButtonActionPerformed on the
 * UpdateclubPanel given at construction, so the panel keeps all deletion logic.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leitet das Ereignis an UpdateclubPanel.deleteButtonActionPerformed weiter
 */
final class UpdateclubPanelDeleteButtonActionForwarder implements ActionListener
{
    private UpdateclubPanel owner;

    UpdateclubPanelDeleteButtonActionForwarder(UpdateclubPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.deleteButtonActionPerformed(e);
    }
}
