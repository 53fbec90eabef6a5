/*
 * Handles the delete button. deleteSelected receives the editor and reports whether a row was
 * removed; only when it returns true is the form blanked and the animal's flight list reloaded.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonListener implements ActionListener {

    private FlightRouteEditor editor;

    DeleteButtonListener(final FlightRouteEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        if (this.editor.tableController.deleteSelected(this.editor)) {
            this.editor.fillForm(null);
            this.editor.loadFlightsForAnimal();
        }
    }
}
