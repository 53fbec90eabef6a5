/*
 * A double click in the list opens the selected template by passing the file to
 * CommandRunner.openFile.
 */
package app.letter.dialogs;

import Tools.util.CommandRunner;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

final class TemplateClickListener extends MouseAdapter {

    private MailMergeFrame frame;

    TemplateClickListener(MailMergeFrame panel) {
        super();
        frame = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        Object o;
        // Single clicks are left to the selection listener. The path joins templateDir and the
        // listed name with a slash.
        if (evt.getClickCount() == 2) {
            o = frame.templateList.getSelectedValue();
            if (o instanceof String) {
                File f = new File(frame.templateDir + "/" + o.toString());
                CommandRunner.openFile(f);
            }
        }
    }
}
