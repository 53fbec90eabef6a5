package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action to AnimalStockFrame.statusItemActionPerformed, the same target as ActivateItemActionListener.
 */
final class StatusItemActionListener
implements ActionListener {
    private AnimalStockFrame editor;

    StatusItemActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Holds only the frame reference; the event is passed on unchanged.
        this.editor.statusItemActionPerformed(event);
    }
}
