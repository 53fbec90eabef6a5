package app.ui;

import Control.AppPaths;
import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the templates path resolved with a null argument to FileUtil.openFolderNamed.
 */
final class TemplatesMenuListener implements ActionListener {
    private final MainFrame mainFrame;
    TemplatesMenuListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        String path = AppPaths.getTemplatesPath(null);
        FileUtil.openFolderNamed(path);
    }
}
