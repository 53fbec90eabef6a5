package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Relays mouse clicks only, to KeyReturnPanel.allKeysTableMouseClicked; all other mouse events are ignored here.
 */
final class AllKeysTableMouseRelay extends MouseAdapter
{
    private KeyReturnPanel owner;

    AllKeysTableMouseRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent event)
    {
        owner.allKeysTableMouseClicked(event);
    }
}
