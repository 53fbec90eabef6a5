/*
 * When the folder button fires, opens the frame's templateDir with FileUtil.openFolder. It uses
 * that folder, not the text in the path field.
 */
package app.letter.dialogs;

import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class OpenFolderListener implements ActionListener {

    private MailMergeFrame frame;

    OpenFolderListener(MailMergeFrame panel) {
        frame = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        File f = new File(frame.templateDir);
        FileUtil.openFolder(f);
    }
}
