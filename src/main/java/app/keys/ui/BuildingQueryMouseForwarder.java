package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to LockSystemPanel.buildingQueryMouseClicked; holds no state besides the owner panel.
 */
final class BuildingQueryMouseForwarder extends MouseAdapter {
    private LockSystemPanel owner;
    BuildingQueryMouseForwarder(LockSystemPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Fires for single and double clicks alike. The handler reads the click count.
        owner.buildingQueryMouseClicked(e);
    }
}
