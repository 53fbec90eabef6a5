/*
 * Clicking the update-club invoice menu saves the pending invoice through the frame's stored
 * update data and then closes the menu.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.MenuSelectionManager;

final class UpdateClubMenuListener extends MouseAdapter {
    private final MainFrame mainFrame;
    UpdateClubMenuListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void mouseClicked(MouseEvent evt) {
        MainFrame frame = mainFrame;
        // updateInfo is stored by applyUpdateStatus before this menu is shown there for a pending
        // invoice.
        frame.updateInfo.saveInvoice();
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }
}
