/*
 * Opens the map for the route currently in the form. A throwaway flight holding only places,
 * coordinates and times is built, and openMap is called on it.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.animal.AnimalFlight;

final class MapButtonListener implements ActionListener {

    private FlightRouteEditor editor;

    MapButtonListener(final FlightRouteEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        final AnimalFlight flight = this.editor.buildFlightFromForm();
        flight.openMap();
    }
}
