/*
 * Holds only the frame given at construction and calls its refreshButtonActionPerformed once for
 * each action event, passing the event through unchanged; any resetting is done in that method.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes this reset action to AnimalStockFrame.refreshButtonActionPerformed.
 */
final class RefreshButtonActionListener
implements ActionListener {
    private AnimalStockFrame editor;

    RefreshButtonActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.refreshButtonActionPerformed(event);
    }
}
