package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the clear action to AnimalStockFrame.access$600.
 */
final class ClearListener
implements ActionListener {
    private AnimalStockFrame editor;

    ClearListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AnimalStockFrame.access$600(this.editor, event);
    }
}
