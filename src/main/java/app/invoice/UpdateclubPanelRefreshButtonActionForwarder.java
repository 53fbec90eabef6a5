/*
 * Passes each action event from the refresh button unchanged to refreshButtonActionPerformed on
 * the UpdateclubPanel given at construction, so the panel keeps all reload logic.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leitet das Ereignis an UpdateclubPanel.refreshButtonActionPerformed weiter
 */
final class UpdateclubPanelRefreshButtonActionForwarder implements ActionListener
{
    private UpdateclubPanel owner;

    UpdateclubPanelRefreshButtonActionForwarder(UpdateclubPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.refreshButtonActionPerformed(e);
    }
}
