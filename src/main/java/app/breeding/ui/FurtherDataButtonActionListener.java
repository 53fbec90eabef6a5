/*
 * Forwards each action event, unchanged, to the furtherDataButtonActionPerformed handler of the
 * AnimalStockFrame given at construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the further-data action to AnimalStockFrame.
 */
final class FurtherDataButtonActionListener
implements ActionListener {
    /**
     * The only state: the frame that receives the events.
     */
    private AnimalStockFrame editor;

    FurtherDataButtonActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.furtherDataButtonActionPerformed(event);
    }
}
