/*
 * Re-filters the ChoiceDialog list after every key release in the search field, so the results
 * follow each typed character.
 */
package Tools.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ChoiceKeyListener extends KeyAdapter {

    private ChoiceDialog dialog;

    ChoiceKeyListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        dialog.filterItems();
    }
}
