/*
 * Forwards each action event, unchanged, to the selectionActionPerformed handler of the
 * AnimalStockFrame given at construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes a selection-box change to AnimalStockFrame.
 */
final class ColorBoxActionListener
implements ActionListener {
    /**
     * The only state: the frame that receives the events.
     */
    private AnimalStockFrame editor;

    ColorBoxActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.selectionActionPerformed(event);
    }
}
