/*
 * Install action: passes control to UpdateInfo.offerDownload. showInfo shows this button only for
 * a matching version with an active club.
 */
package app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OfferDownloadActionProxy implements ActionListener {

    private UpdateDialog dialog;

    OfferDownloadActionProxy(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.updateInfo.offerDownload();
    }
}
