package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.animal.AnimalFlight;
import app.animal2.Animal;

/**
 * Writes the form as a flight of the current animal and then refreshes the list.
 */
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
        // The id comes from the table selection, so whether the save updates an existing row or
        // creates a new one depends on what is selected.
        editedFlight.id = editor.tableController.getSelectedId();
        editedFlight.animalId = animalId;
        editedFlight.remarks = editor.remarksArea.getText();
        editedFlight.flightName = editor.flightNameField.getText();
        editedFlight.flightNumber = editor.flightNumberField.getText();
        editedFlight.departureTime = editor.departureTimePicker.getDate();
        editedFlight.arrivalTime = editor.arrivalTimePicker.getDate();
        editedFlight.departurePlace = editor.departurePlace.getPlaceName();
        editedFlight.departureLatitude = editor.departurePlace.getLatitude();
        editedFlight.departureLongitude = editor.departurePlace.getLongitude();
        editedFlight.departureWindDirection = editor.departurePlace.getWindDirection();
        editedFlight.departureWindSpeed = editor.departurePlace.getWindSpeed();
        editedFlight.departureTemperature = editor.departurePlace.getTemperature();
        editedFlight.arrivalPlace = editor.arrivalPlace.getPlaceName();
        editedFlight.arrivalLatitude = editor.arrivalPlace.getLatitude();
        editedFlight.arrivalLongitude = editor.arrivalPlace.getLongitude();
        editedFlight.arrivalWindDirection = editor.arrivalPlace.getWindDirection();
        editedFlight.arrivalWindSpeed = editor.arrivalPlace.getWindSpeed();
        editedFlight.arrivalTemperature = editor.arrivalPlace.getTemperature();
        // Only after saving are the list reloaded and the form reset, so the new or changed row
        // appears and the form is ready for the next entry.
        editedFlight.save();

        editor.loadFlightsForAnimal();
        editor.fillForm(null);
    }
}
