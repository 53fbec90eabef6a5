package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes this reset action to AnimalStockFrame.access$500.
 */
final class ResetListener2
implements ActionListener {
    private AnimalStockFrame editor;

    ResetListener2(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AnimalStockFrame.access$500(this.editor, event);
    }
}
