package app.ui;

import Control.AppPaths;
import Tools.util.FileUtils2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the print directory path to FileUtils2.openFolderNamed.
 */
final class DocumentsMenuListener implements ActionListener {
    private final MainFrame mainFrame;
    DocumentsMenuListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        FileUtils2.openFolderNamed(AppPaths.getPrintDirPath());
    }
}
