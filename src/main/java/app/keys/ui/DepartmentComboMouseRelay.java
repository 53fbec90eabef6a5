/*
 * Passes each mouse release to the static ProtocolPanel.filterComboClicked along with the owning
 * panel and the unchanged event.
 */
package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DepartmentComboMouseRelay extends MouseAdapter
{
    private ProtocolPanel owner;

    DepartmentComboMouseRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    /**
     * Releases, not clicks, are relayed; every other mouse event keeps MouseAdapter's empty
     * default.
     */
    public final void mouseReleased(MouseEvent event)
    {
        ProtocolPanel.filterComboClicked(owner, event);
    }
}
