/*
 * MainFrame attaches this listener to the documents item of the print menu, and every action looks
 * up the print directory from AppPaths anew instead of caching it at construction.
 */
package app.ui;

import Control.AppPaths;
import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the print directory path to FileUtil.openFolderNamed.
 */
final class DocumentsMenuListener implements ActionListener {
    private final MainFrame mainFrame;
    DocumentsMenuListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        FileUtil.openFolderNamed(AppPaths.getPrintDirPath());
    }
}
