/*
 * Reloads the owner panel's available-serials table by calling render, which runs the database
 * query again, whenever the refresh button fires.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener von SerialManagerPanel für: refreshListButton.actionPerformed
 */
final class RefreshListListener implements ActionListener
{
    private SerialManagerPanel owner;

    RefreshListListener(SerialManagerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.render();
    }
}
