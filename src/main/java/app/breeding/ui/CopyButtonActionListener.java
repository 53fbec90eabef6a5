/*
 * Forwards each action event, unchanged, to the copyButtonActionPerformed handler of the
 * AnimalStockFrame given at construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the copy action to AnimalStockFrame.
 */
final class CopyButtonActionListener
implements ActionListener {
    /**
     * The only state: the frame that receives the events.
     */
    private AnimalStockFrame editor;

    CopyButtonActionListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.editor.copyButtonActionPerformed(event);
    }
}
