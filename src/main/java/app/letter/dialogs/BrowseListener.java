/*
 * Handles the browse button: the absolute path of a chosen file goes into the frame's path field.
 */
package app.letter.dialogs;

import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class BrowseListener implements ActionListener {

    private MailMergeFrame frame;

    BrowseListener(MailMergeFrame panel) {
        frame = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        File f = FileUtil.chooseFileInDir(null, null, false);
        if (f != null) {
            frame.dpath.setText(f.getAbsolutePath());
        }
        // This runs even when the chooser returns null, so the next button matches whatever path
        // text remains.
        frame.getSelectedTemplate();
    }
}
