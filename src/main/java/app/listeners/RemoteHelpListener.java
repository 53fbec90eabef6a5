/*
 * Handles a button press in the update dialog by placing a remote-help executable in the temp
 * directory and launching it, or showing an error when it is absent. It downloads the file only
 * when no copy exists yet. The dialog is marked busy first and cleared after the launch or the
 * error message.
 */
package app.listeners;

import Control.AppPaths;

import Tools.util.CommandRunner;

import app.contacts.AppUtils;
import app.ui.InfoPopup;
import app.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import org.apache.commons.io.FileUtils;

final class RemoteHelpListener implements ActionListener {

    private UpdateDialog dialog;

    RemoteHelpListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MainFrame.setBusyOn(dialog, true);
        InfoPopup.show("Bitte warten...", dialog.remoteButton);

        File exeFile = new File(AppPaths.getTempDirPath() + "/Teamviewer.exe");
        // Any file already at this path is reused as is, with no check of its contents.
        if (!exeFile.isFile()) {
            try {
                URL url = new URL("https://download.software-vendor.example/misc/TeamViewer.exe");
                FileUtils.copyURLToFile(url, exeFile);
            } catch (Exception ex) {
                // a failed download is reported below; a partly written file is removed
                FileUtils.deleteQuietly(exeFile);
            }
        }

        // This is checked again so that a failed download, whose file was deleted, leads to the
        // error branch.
        if (exeFile.isFile()) {
            CommandRunner.openFile(exeFile);
        } else {
            AppUtils.showErrorMessage(null, "Teamviewer kont nicht heruntergeladen werden.");
        }
        MainFrame.setBusyOn(dialog, false);
    }
}
