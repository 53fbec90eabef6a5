package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Acts on mouse release and shares ProtocolPanel.filterComboClicked with DepartmentComboMouseRelay, so both
 * behave the same.
 */
final class PositionComboMouseRelay extends MouseAdapter
{
    private ProtocolPanel owner;

    PositionComboMouseRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void mouseReleased(MouseEvent event)
    {
        ProtocolPanel.filterComboClicked(owner, event);
    }
}
