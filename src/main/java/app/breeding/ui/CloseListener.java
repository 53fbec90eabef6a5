package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the close action to AnimalStockFrame.access$700.
 */
final class CloseListener
implements ActionListener {
    private AnimalStockFrame editor;

    CloseListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AnimalStockFrame.access$700(this.editor, event);
    }
}
