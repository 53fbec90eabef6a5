package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the save-selection action to AnimalStockFrame.
 */
final class PedigreeActionListenerG
implements ActionListener {
    private AnimalStockFrame editor;

    PedigreeActionListenerG(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.saveSelectionButtonActionPerformed(event);
    }
}
