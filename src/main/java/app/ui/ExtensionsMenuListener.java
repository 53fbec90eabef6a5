/*
 * Clicking the extensions menu title opens the offers dialog through ModuleRegistry with the busy
 * cursor shown around the call, then closes the menu.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.MenuSelectionManager;

import shop.OffersDialog;

final class ExtensionsMenuListener extends MouseAdapter {
    private final MainFrame mainFrame;
    ExtensionsMenuListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void mouseClicked(MouseEvent evt) {
        MainFrame frame = mainFrame;
        MainFrame.setBusyOn(frame, true);
        ModuleRegistry.open(OffersDialog.class, true);
        MainFrame.setBusyOn(frame, false);
        // Clears the Swing menu selection so the clicked menu title does not stay highlighted and
        // open after the dialog call returns.
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }
}
