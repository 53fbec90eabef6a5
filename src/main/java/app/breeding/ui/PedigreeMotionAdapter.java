package app.breeding.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Passes mouse moves over the animal table to AnimalStockFrame for the row preview.
 */
final class PedigreeMotionAdapter
extends MouseMotionAdapter {
    private AnimalStockFrame editor;

    PedigreeMotionAdapter(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void mouseMoved(MouseEvent event) {
        // Fires on every mouse move over the table, so this handler runs very often.
        this.editor.animalTableMouseMoved(event);
    }
}
