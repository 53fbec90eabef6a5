/*
 * Starts a new entry. It clears the table selection first, so a following save reads the id with
 * no row selected, and then blanks the form.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewButtonListener implements ActionListener {

    private FlightRouteEditor editor;

    NewButtonListener(final FlightRouteEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        this.editor.flightTable.clearSelection();
        this.editor.fillForm(null);
    }
}
