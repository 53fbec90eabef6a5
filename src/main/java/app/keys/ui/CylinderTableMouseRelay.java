/*
 * Passes each mouse click to the static CylinderGroupPanel.cylinderTableClicked and supplies the
 * owning panel as an explicit argument.
 */
package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CylinderTableMouseRelay extends MouseAdapter
{
    private CylinderGroupPanel owner;

    CylinderTableMouseRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent event)
    {
        CylinderGroupPanel.cylinderTableClicked(owner, event);
    }
}
