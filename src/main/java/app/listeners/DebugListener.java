/*
 * Debug action that overrides the credentials and rechecks. It asks for a version and then a
 * serial, each prefilled with the current value, and stores both in the shared UpdateInfo. It then
 * clicks the Recheck button so the status refreshes.
 */
package app.listeners;

import app.contacts.AppUtils;
import app.model2.Serial;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DebugListener implements ActionListener {

    private UpdateDialog dialog;

    DebugListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String version = AppUtils.askInput(null, "Version?", dialog.updateInfo.getKey());
        // A cancelled prompt returns null, which ends the action before anything is changed.
        if (version == null) {
            return;
        }
        String serial = AppUtils.askInput(null, "Serial?", dialog.updateInfo.getSerial());
        if (serial == null) {
            return;
        }

        // Only the serial is normalized; the version is stored exactly as typed.
        serial = Serial.normalize(serial);

        dialog.updateInfo.setCredentials(version, serial);
        dialog.recheckButton.doClick();
    }
}
