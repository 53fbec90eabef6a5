/*
 * Checks that Vehicle works out each next main inspection, emission test and brake test date by
 * adding its month interval to the last recorded date. The getter returns null while either the
 * date or the interval is missing.
 */
package app.vehicle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Fahrzeuge: the next HU, AU and service dates follow the last date plus the interval in months.
 */
public class VehicleInspectionTest {

    @Test
    public void nextDatesAddTheIntervalMonths() {
        Vehicle vehicle = new Vehicle();
        // no last date or no interval: no next date
        assertNull(vehicle.getNextMainInspectionDate());
        vehicle.mainInspectionDate = new GregorianCalendar(2023, Calendar.MARCH, 15);
        // With a last date but no interval set, there is still no next date.
        assertNull(vehicle.getNextMainInspectionDate());

        vehicle.nextMainInspectionMonths = 24;
        Calendar hu = vehicle.getNextMainInspectionDate();
        assertEquals(2025, hu.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, hu.get(Calendar.MONTH));
        assertEquals(15, hu.get(Calendar.DAY_OF_MONTH));

        vehicle.emissionTestDate = new GregorianCalendar(2023, Calendar.NOVEMBER, 1);
        // Three months past a November date crosses the year end, so both the year and the month
        // roll over, giving February of the next year.
        vehicle.nextEmissionTestMonths = 3;
        Calendar au = vehicle.getNextEmissionTestDate();
        assertEquals(2024, au.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, au.get(Calendar.MONTH));

        vehicle.brakeTestDate = new GregorianCalendar(2024, Calendar.JANUARY, 10);
        vehicle.nextBrakeTestMonths = 12;
        assertEquals(2025, vehicle.getNextBrakeTestDate().get(Calendar.YEAR));
    }
}
