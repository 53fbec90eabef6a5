/*
 * Sends every action event straight to newAnimalButtonActionPerformed on the AnimalStockFrame
 * supplied when the listener is created, with nothing in between.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action to AnimalStockFrame.newAnimalButtonActionPerformed.
 */
final class NewAnimalButtonActionListener
implements ActionListener {
    private AnimalStockFrame editor;

    NewAnimalButtonActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.newAnimalButtonActionPerformed(event);
    }
}
