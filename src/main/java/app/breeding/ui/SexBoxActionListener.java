/*
 * Unlike the filter listeners, this one calls selectionActionPerformed on the AnimalStockFrame
 * given at construction, once per action event, passing the event through unchanged.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes a selection-box change to AnimalStockFrame.
 */
final class SexBoxActionListener
implements ActionListener {
    private AnimalStockFrame editor;

    SexBoxActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.selectionActionPerformed(event);
    }
}
