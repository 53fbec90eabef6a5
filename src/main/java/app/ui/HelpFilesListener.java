/*
 * The Help Files menu item resolves the help folder the same way the toolbar help button does:
 * several entries open the folder, and a single entry opens that file.
 */
package app.ui;

import Control.AppPaths;
import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class HelpFilesListener implements ActionListener {
    private final MainFrame mainFrame;
    HelpFilesListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        File helpDir = AppPaths.getHelpDir();
        if (helpDir.isDirectory()) {
            File[] files = helpDir.listFiles();
            // With zero entries neither branch runs, so an empty help folder gives no feedback; a
            // single entry is mapped back to a File through AppPaths.getHelpFile.
            if (files.length > 1) {
                FileUtil.openFolder(helpDir);
            } else if (files.length == 1) {
                File file = AppPaths.getHelpFile(files[0].getName());
                FileUtil.openFile(file);
            }
        }
    }
}
