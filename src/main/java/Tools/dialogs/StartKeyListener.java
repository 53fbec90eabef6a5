/*
 * Refreshes the numbering dialog's preview after every key release in its start-number field, so
 * the sample rows follow edits.
 */
package Tools.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class StartKeyListener extends KeyAdapter {
    private NumberingDialog dialog;

    StartKeyListener(NumberingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void keyReleased(KeyEvent evt) {
        dialog.updatePreview();
    }
}
