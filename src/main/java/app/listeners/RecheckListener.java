/*
 * Recheck action: starts a new update check and then tells the user the status information was
 * refreshed. DebugListener also triggers it by clicking the button.
 */
package app.listeners;

import Tools.util.UpdateInfo;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecheckListener implements ActionListener {

    private UpdateDialog dialog;

    RecheckListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UpdateInfo.startUpdateCheck();

        AppUtils.showInfoMessage(null, "Status-Informationen wurden aktualisiert");
    }
}
