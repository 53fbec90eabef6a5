/*
 * Keeps one AnimalStockFrame and hands every action event to its clearSearchButtonActionPerformed,
 * adding nothing of its own.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the clear action to AnimalStockFrame.clearSearchButtonActionPerformed.
 */
final class ClearListener
implements ActionListener {
    private AnimalStockFrame editor;

    ClearListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.clearSearchButtonActionPerformed(event);
    }
}
