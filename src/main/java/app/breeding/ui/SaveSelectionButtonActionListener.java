/*
 * Holds the frame given at construction and calls its saveSelectionButtonActionPerformed once per
 * action event, passing the event along unchanged.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the save-selection action to AnimalStockFrame.
 */
final class SaveSelectionButtonActionListener
implements ActionListener {
    private AnimalStockFrame editor;

    SaveSelectionButtonActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.saveSelectionButtonActionPerformed(event);
    }
}
