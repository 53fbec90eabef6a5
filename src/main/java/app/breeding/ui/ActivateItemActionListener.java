package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the save action to AnimalStockFrame.statusItemActionPerformed, the same target as StatusItemActionListener.
 */
final class ActivateItemActionListener
implements ActionListener {
    private AnimalStockFrame editor;

    ActivateItemActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Carries no state of its own; the frame handles the action and gets the event unchanged.
        this.editor.statusItemActionPerformed(event);
    }
}
