package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action to AnimalStockFrame.access$200, the same target as SaveListener.
 */
final class ApplyListener
implements ActionListener {
    private AnimalStockFrame editor;

    ApplyListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AnimalStockFrame.access$200(this.editor, event);
    }
}
