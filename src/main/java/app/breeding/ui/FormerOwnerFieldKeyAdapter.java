/*
 * Passes each key release, unchanged, to searchFieldKeyReleased of the AnimalStockFrame given at
 * construction.
 */
package app.breeding.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key releases in a search field to AnimalStockFrame.searchFieldKeyReleased.
 */
final class FormerOwnerFieldKeyAdapter
extends KeyAdapter {
    private AnimalStockFrame editor;

    FormerOwnerFieldKeyAdapter(AnimalStockFrame frame) {
        this.editor = frame;
    }

    /**
     * Only releases are overridden. KeyAdapter's empty defaults drop key presses and typed keys.
     */
    @Override
    public final void keyReleased(KeyEvent event) {
        this.editor.searchFieldKeyReleased(event);
    }
}
