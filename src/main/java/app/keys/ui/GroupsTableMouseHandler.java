package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to CylinderPanel.groupsTableMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
final class GroupsTableMouseHandler extends MouseAdapter {

    private CylinderPanel owner;

    GroupsTableMouseHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // No click is reported if the mouse moved between press and release, so drags do nothing.
        owner.groupsTableMouseClicked(e);
    }
}
