package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Relays mouse clicks only, to CylinderGroupPanel.keyTableClicked; all other mouse events are ignored
 * here.
 */
final class KeyTableMouseRelay extends MouseAdapter
{
    /**
     * Fixed at construction and handed to the static handler on every click.
     */
    private CylinderGroupPanel owner;

    KeyTableMouseRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent event)
    {
        // Static call: the panel goes in as the first argument, not as receiver.
        CylinderGroupPanel.keyTableClicked(owner, event);
    }
}
