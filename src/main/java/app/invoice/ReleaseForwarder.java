/*
 * Forwards each mouse-release event unchanged to tableMouseClicked on the UpdateclubPanel given at
 * construction, so that panel does all the handling.
 */
package app.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Leitet das Ereignis an UpdateclubPanel.jButton1_mouseReleased weiter
 */
final class ReleaseForwarder extends MouseAdapter
{
    private UpdateclubPanel owner;

    ReleaseForwarder(UpdateclubPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
        owner.tableMouseClicked(e);
    }
}
