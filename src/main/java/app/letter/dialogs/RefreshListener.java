/*
 * On each refresh click, reloads the template list from the folder, so it picks up files added or
 * removed since the last load.
 */
package app.letter.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

    private MailMergeFrame frame;

    RefreshListener(MailMergeFrame panel) {
        frame = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        frame.loadTemplates();
    }
}
