/*
 * Saves the form as a flight of the current animal. Every form value except the derived fields
 * goes into a new AnimalFlight, together with the animal's itemId and the selected row's id, and
 * that flight is saved. The list is then reloaded and the form blanked.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.animal.AnimalFlight;
import app.animal2.Animal;

final class SaveButtonListener implements ActionListener {

    private FlightRouteEditor editor;

    SaveButtonListener(final FlightRouteEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        final Animal animal = (Animal) this.editor.getData();
        final int animalId = animal.itemId;

        final AnimalFlight editedFlight = new AnimalFlight();
        // The id comes from the table selection because fillForm keeps no id. After
        // NewButtonListener clears the selection, getSelectedId alone decides which id a new entry
        // is saved with.
        editedFlight.flightId = editor.tableController.getSelectedId();
        editedFlight.animalId = animalId;
        editedFlight.remarks = editor.remarksArea.getText();
        editedFlight.flightName = editor.flightNameField.getText();
        editedFlight.flightNr = editor.flightNumberField.getText();
        editedFlight.start = editor.departureTimePicker.getDate();
        editedFlight.target = editor.arrivalTimePicker.getDate();
        editedFlight.startPlace = editor.departurePlace.getPlaceName();
        editedFlight.startLat = editor.departurePlace.getLatitude();
        editedFlight.startLon = editor.departurePlace.getLongitude();
        editedFlight.startWindDir = editor.departurePlace.getWindDirection();
        editedFlight.startWindSpeed = editor.departurePlace.getWindSpeed();
        editedFlight.startTemp = editor.departurePlace.getTemperature();
        editedFlight.targetPlace = editor.arrivalPlace.getPlaceName();
        editedFlight.targetLat = editor.arrivalPlace.getLatitude();
        editedFlight.targetLon = editor.arrivalPlace.getLongitude();
        editedFlight.targetWindDir = editor.arrivalPlace.getWindDirection();
        editedFlight.targetWindSpeed = editor.arrivalPlace.getWindSpeed();
        editedFlight.targetTemp = editor.arrivalPlace.getTemperature();
        editedFlight.save();

        // Reloading refreshes the list after the save. Blanking afterwards leaves an empty form
        // even if the reload changed the selection and refilled it.
        editor.loadFlightsForAnimal();
        editor.fillForm(null);
    }
}
