/*
 * Only mouseClicked and mouseExited are overridden, each calling its own AnimalStockFrame method.
 * Press, release and enter keep the empty MouseAdapter defaults, and moves go through
 * PedigreeMotionAdapter instead.
 */
package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks on the animal table and leaving it to AnimalStockFrame.
 */
final class PedigreeMouseAdapter
extends MouseAdapter {
    private AnimalStockFrame editor;

    PedigreeMouseAdapter(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        this.editor.animalTableMouseClicked(event);
    }

    @Override
    public final void mouseExited(MouseEvent event) {
        this.editor.animalTableMouseExited(event);
    }
}
