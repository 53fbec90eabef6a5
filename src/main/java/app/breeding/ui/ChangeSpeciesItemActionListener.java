/*
 * Forwards each action event, unchanged, to changeSpeciesItemActionPerformed on the
 * AnimalStockFrame given at construction; the listener adds no logic.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the delete action to AnimalStockFrame.changeSpeciesItemActionPerformed.
 */
final class ChangeSpeciesItemActionListener
implements ActionListener {
    private AnimalStockFrame editor;

    ChangeSpeciesItemActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.changeSpeciesItemActionPerformed(event);
    }
}
