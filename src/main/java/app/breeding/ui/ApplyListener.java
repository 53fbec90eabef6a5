package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action to AnimalStockFrame.statusItemActionPerformed, the same target as SaveListener.
 */
final class ApplyListener
implements ActionListener {
    private AnimalStockFrame editor;

    ApplyListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.statusItemActionPerformed(event);
    }
}
