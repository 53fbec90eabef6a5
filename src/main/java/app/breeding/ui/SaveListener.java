package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the save action to AnimalStockFrame.statusItemActionPerformed, the same target as StatusItemActionListener.
 */
final class SaveListener
implements ActionListener {
    private AnimalStockFrame editor;

    SaveListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.statusItemActionPerformed(event);
    }
}
