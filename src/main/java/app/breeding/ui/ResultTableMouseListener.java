/*
 * Attached to the breeding assistant's result table; its mouseReleased override leaves the table
 * and dialog untouched on every release.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ResultTableMouseListener extends MouseAdapter {
    private BreedingAssistantDialog dialog;

    ResultTableMouseListener(BreedingAssistantDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
    }
}
