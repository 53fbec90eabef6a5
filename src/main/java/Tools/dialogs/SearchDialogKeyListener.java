package Tools.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to SearchDialog.onSearchKey, so the listener itself keeps no state
 * beyond the dialog.
 */
final class SearchDialogKeyListener extends KeyAdapter {

    private SearchDialog dialog;

    SearchDialogKeyListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        SearchDialog.onSearchKey(dialog, e);
    }
}
