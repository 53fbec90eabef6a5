/*
 * Relays each action event unchanged to selectionActionPerformed of the AnimalStockFrame handed to
 * the constructor, with no processing in between.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the reload action to AnimalStockFrame.selectionActionPerformed.
 */
final class ReloadListener
implements ActionListener {
    private AnimalStockFrame editor;

    ReloadListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.selectionActionPerformed(event);
    }
}
