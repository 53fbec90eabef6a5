/*
 * When the help button fires, this opens the help PDF named below. The file is resolved through
 * the application's path helper and handed to CommandRunner.openFile.
 */
package app.letter.dialogs;

import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class HelpListener implements ActionListener {

    private MailMergeFrame frame;

    HelpListener(MailMergeFrame panel) {
        frame = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        File f = Control.AppPaths.getHelpFile("Hilfe Serienbrief.pdf");
        Tools.util.CommandRunner.openFile(f);
    }
}
