/*
 * Refreshes the numbering dialog's preview after every key release in its format field, so edits
 * show immediately.
 */
package Tools.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FormatKeyListener extends KeyAdapter {
    
    private NumberingDialog dialog;

    FormatKeyListener(NumberingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void keyReleased(KeyEvent evt) {
        dialog.updatePreview();
    }
    
}
