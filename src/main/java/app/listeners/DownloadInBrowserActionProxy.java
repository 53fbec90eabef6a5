/*
 * Opens the update's alternative download URL in the browser when one is set, then disables the
 * button.
 */
package app.listeners;

import Tools.util.FileUtil;
import Tools.util.UpdateInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadInBrowserActionProxy implements ActionListener {

    private UpdateDialog dialog;

    DownloadInBrowserActionProxy(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UpdateInfo info = dialog.updateInfo;
        if (info.alternativeUrl != null) {
            FileUtil.openUrlInBrowser(info.alternativeUrl);
        }
        // The button is disabled even when no URL was set. showInfo changes only visibility, so it
        // stays disabled across refreshes.
        dialog.downloadInBrowserButton.setEnabled(false);
    }
}
