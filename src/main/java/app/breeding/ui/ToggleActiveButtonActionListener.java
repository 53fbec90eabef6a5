/*
 * Hands every action event, as is, to toggleActiveButtonActionPerformed on the AnimalStockFrame
 * stored at construction; the listener adds no checks or state.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the close action to AnimalStockFrame.toggleActiveButtonActionPerformed.
 */
final class ToggleActiveButtonActionListener
implements ActionListener {
    private AnimalStockFrame editor;

    ToggleActiveButtonActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.toggleActiveButtonActionPerformed(event);
    }
}
