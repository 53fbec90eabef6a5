/*
 * Copies the selected list entry into the frame's path field as an absolute path, then revalidates
 * it so the next button reflects the choice.
 */
package app.letter.dialogs;

import java.io.File;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TemplateSelectionListener implements ListSelectionListener {

    private MailMergeFrame frame;

    TemplateSelectionListener(MailMergeFrame panel) {
        frame = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent evt) {
        Object o;
        o = frame.templateList.getSelectedValue();
        // The selected value is null when the selection is cleared, for example by a refresh
        // replacing the model, and nothing happens then.
        if (o instanceof String) {
            File f = new File(frame.templateDir + "/" + o.toString());
            // If the file was removed since the last load, the field stays unchanged, but the
            // revalidation below still runs.
            if (f.isFile()) {
                frame.dpath.setText(f.getAbsolutePath());
            }
            frame.getSelectedTemplate();
        }
    }
}
