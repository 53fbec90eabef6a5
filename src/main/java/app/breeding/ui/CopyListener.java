package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the copy action to AnimalStockFrame.access$1800.
 */
final class CopyListener
implements ActionListener {
    private AnimalStockFrame editor;

    CopyListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AnimalStockFrame.access$1800(this.editor, event);
    }
}
