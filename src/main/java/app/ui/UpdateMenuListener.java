/*
 * Clicking the update-notice menu either offers the download directly or opens the update dialog,
 * depending on the stored update data, and then closes the menu.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.MenuSelectionManager;

import app.listeners.UpdateDialog;

final class UpdateMenuListener extends MouseAdapter {
    private final MainFrame mainFrame;
    UpdateMenuListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void mouseClicked(MouseEvent evt) {
        MainFrame frame = mainFrame;
        // A matching version offers the download directly; otherwise the update dialog opens under
        // the busy cursor, as with the toolbar update button. applyUpdateStatus shows this menu
        // only when isVersionMatching is true.
        if (frame.updateInfo.isVersionMatching()) {
            frame.updateInfo.offerDownload();
        } else {
            MainFrame.setBusyOn(frame, true);
            ModuleRegistry.open(UpdateDialog.class, true);
            MainFrame.setBusyOn(frame, false);
        }
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }
}
