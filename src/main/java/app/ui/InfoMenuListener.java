/*
 * Clicking the program-info menu title constructs AboutDialog and then clears the menu selection
 * so the menu closes.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.MenuSelectionManager;

final class InfoMenuListener extends MouseAdapter {
    private final MainFrame mainFrame;
    InfoMenuListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void mouseClicked(MouseEvent evt) {
        new AboutDialog();
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }
}
