/*
 * Forwards each action event, unchanged, to the filterActionPerformed handler of the
 * AnimalStockFrame given at construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes a filter change to AnimalStockFrame.
 */
final class InactiveCheckBoxActionListener
implements ActionListener {
    /**
     * The only state: the frame that receives the events.
     */
    private AnimalStockFrame editor;

    InactiveCheckBoxActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.filterActionPerformed(event);
    }
}
