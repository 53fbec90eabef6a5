/*
 * The toolbar help button opens the help material: a folder with several entries is shown as a
 * folder, and a folder with exactly one entry opens that file directly.
 */
package app.ui;

import Control.AppPaths;
import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class HelpButtonListener implements ActionListener {
    private final MainFrame mainFrame;
    HelpButtonListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        File helpDir = AppPaths.getHelpDir();
        // The directory check keeps listFiles from running on a missing path.
        if (helpDir.isDirectory()) {
            File[] files = helpDir.listFiles();
            // For example, three files open the folder and one file opens itself, its path rebuilt
            // from the name through AppPaths; an empty folder does nothing.
            if (files.length > 1) {
                FileUtil.openFolder(helpDir);
            } else if (files.length == 1) {
                File file = AppPaths.getHelpFile(files[0].getName());
                FileUtil.openFile(file);
            }
        }
    }
}
