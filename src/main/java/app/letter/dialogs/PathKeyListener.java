/*
 * Revalidates the path field after every key release, so the frame's next button follows the text
 * as it is typed.
 */
package app.letter.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PathKeyListener extends KeyAdapter {

    private MailMergeFrame frame;

    PathKeyListener(MailMergeFrame panel) {
        super();
        frame = panel;
    }

    @Override
    public final void keyReleased(KeyEvent evt) {
        frame.getSelectedTemplate();
    }
}
