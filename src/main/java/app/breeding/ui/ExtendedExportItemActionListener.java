/*
 * Forwards each action event, unchanged, to the extendedExportItemActionPerformed handler of the
 * AnimalStockFrame given at construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes this export action to AnimalStockFrame.extendedExportItemActionPerformed.
 */
final class ExtendedExportItemActionListener
implements ActionListener {
    /**
     * The only state: the frame that receives the events.
     */
    private AnimalStockFrame editor;

    ExtendedExportItemActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.extendedExportItemActionPerformed(event);
    }
}
