package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Relays mouse clicks only, to LockSystemPanel.keysQueryMouseClicked; all other mouse events are ignored
 * here.
 */
final class SettingsMouseRelay extends MouseAdapter
{
    private LockSystemPanel owner;

    SettingsMouseRelay(LockSystemPanel owner)
    {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent event)
    {
        owner.keysQueryMouseClicked(event);
    }
}
