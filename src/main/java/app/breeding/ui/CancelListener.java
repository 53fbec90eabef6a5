package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the cancel action to AnimalStockFrame.newAnimalButtonActionPerformed.
 */
final class CancelListener
implements ActionListener {
    private AnimalStockFrame editor;

    CancelListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.newAnimalButtonActionPerformed(event);
    }
}
