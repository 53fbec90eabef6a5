package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes changes in the further-data filter panels to AnimalStockFrame, which reloads the table.
 */
final class PedigreeRefreshListener
implements ActionListener {
    private AnimalStockFrame editor;

    PedigreeRefreshListener(AnimalStockFrame frame) {
        this.editor = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Shares filterActionPerformed with the inactive box and the ownership box.
        this.editor.filterActionPerformed(event);
    }
}
