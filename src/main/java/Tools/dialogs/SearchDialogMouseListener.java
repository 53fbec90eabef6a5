package Tools.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to SearchDialog.onListClicked together with the owning dialog.
 */
final class SearchDialogMouseListener extends MouseAdapter {

    private SearchDialog dialog;

    SearchDialogMouseListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        SearchDialog.onListClicked(dialog, e);
    }
}
