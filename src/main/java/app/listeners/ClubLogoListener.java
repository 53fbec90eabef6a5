/*
 * Makes the club logo clickable: releasing the mouse on it clicks the join button, but only while
 * that button is visible.
 */
package app.listeners;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClubLogoListener extends MouseAdapter {

    private UpdateDialog dialog;

    ClubLogoListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (dialog.joinButton.isVisible()) {
            dialog.joinButton.doClick();
        }
    }
}
