package app.animal;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Flight figures of the pigeon flight tab (Bestand): duration, distance and average speed.
 */
public class AnimalFlightTest {

    @Test
    public void flightFiguresFollowTimesAndCoordinates() {
        AnimalFlight flight = new AnimalFlight();
        flight.start = new GregorianCalendar(2024, Calendar.MAY, 4, 10, 0);
        flight.target = new GregorianCalendar(2024, Calendar.MAY, 4, 12, 30);

        // 10:00 to 12:30 is 150 minutes.
        assertEquals(150.0, flight.durationMinutes(), 0.001);
        assertEquals("2 Std. 30 min.", flight.durationText());
        // unset coordinates: no distance and therefore no speed
        assertEquals(0.0, flight.distance(), 0.0);
        assertEquals("", flight.speedText());

        // one degree of latitude is about 111.2 km
        flight.startLat = 50.0;
        flight.startLon = 8.0;
        flight.targetLat = 51.0;
        flight.targetLon = 8.0;
        // 111.2 km in 2.5 h is about 44.5 km/h.
        assertEquals(111.2, flight.distance(), 0.1);
        assertEquals(111.2 / 2.5, flight.averageSpeed(), 0.1);

        // a landing before the release gives no duration
        flight.target = new GregorianCalendar(2024, Calendar.MAY, 4, 9, 0);
        // -1 marks an invalid duration, and its text is empty.
        assertEquals(-1.0, flight.durationMinutes(), 0.0);
        assertEquals("", flight.durationText());
    }
}
