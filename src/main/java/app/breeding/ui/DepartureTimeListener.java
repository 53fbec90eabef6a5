/*
 * Registered on the departure time picker by the editor. A "datum" property change makes the
 * editor recompute its derived distance, duration and speed fields, and other property changes are
 * ignored.
 */
package app.breeding.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DepartureTimeListener implements PropertyChangeListener {

    private FlightRouteEditor editor;

    DepartureTimeListener(final FlightRouteEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void propertyChange(final PropertyChangeEvent event) {
        if (event.getPropertyName().equals("datum")) {
            this.editor.updateDetailFields();
        }
    }
}
