/*
 * Forwards each action event, unchanged, to the deleteButtonActionPerformed handler of the
 * AnimalStockFrame given at construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes this refresh action to AnimalStockFrame.deleteButtonActionPerformed.
 */
final class DeleteButtonActionListener
implements ActionListener {
    /**
     * The only state: the frame that receives the events.
     */
    private AnimalStockFrame editor;

    DeleteButtonActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.deleteButtonActionPerformed(event);
    }
}
