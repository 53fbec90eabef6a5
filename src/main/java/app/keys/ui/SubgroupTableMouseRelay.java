package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Relays mouse clicks only, to CylinderGroupPanel.subgroupTableClicked; all other mouse events are ignored
 * here.
 */
final class SubgroupTableMouseRelay extends MouseAdapter
{
    private CylinderGroupPanel owner;

    SubgroupTableMouseRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent event)
    {
        // mouseClicked comes only after press and release at the same spot; a drag between them
        // produces no call.
        CylinderGroupPanel.subgroupTableClicked(owner, event);
    }
}
