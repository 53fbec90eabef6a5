package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes this export action to AnimalStockFrame.access$1900.
 */
final class ExportListener2
implements ActionListener {
    private AnimalStockFrame editor;

    ExportListener2(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AnimalStockFrame.access$1900(this.editor, event);
    }
}
