/*
 * Fills the editor form from the flight whose id the table reports as selected, on every selection
 * event. If findById returns null, fillForm shows a blank flight instead.
 */
package app.breeding.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.animal.AnimalFlight;

final class FlightSelectionListener implements ListSelectionListener {

    private FlightRouteEditor editor;

    FlightSelectionListener(final FlightRouteEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void valueChanged(final ListSelectionEvent event) {
        final int selectedId = this.editor.tableController.getSelectedId();
        final AnimalFlight selectedFlight = AnimalFlight.findById(selectedId);
        this.editor.fillForm(selectedFlight);
    }
}
