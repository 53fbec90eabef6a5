/*
 * The toolbar print-templates button opens the templates folder on each click, resolving its path
 * anew each time.
 */
package app.ui;

import Control.AppPaths;
import Tools.util.CommandRunner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class TemplatesButtonListener implements ActionListener {
    private final MainFrame mainFrame;
    TemplatesButtonListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Resolves the templates path with a null argument and opens it through CommandRunner,
        // whereas the templates menu item uses FileUtil.openFolderNamed.
        String path = AppPaths.getTemplatesPath(null);
        CommandRunner.openFolder(new File(path));
    }
}
