/*
 * Tests the object management panel's search and the tour list ordering against the demo database.
 * All records are saved and all panels are built inside onEdt, which runs a Callable on the event
 * thread and returns its result or rethrows its exception on the test thread. Objects are created
 * through Property and tours through Tour, then read back through the panels' tables.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.TestApp;
import estate.maintenance.Property;
import estate.maintenance.Tour;

/**
 * Product 0's "Objekte" and "Touren" modules on the program's database: the object list and its
 * search, a saved object flagging the list for reload, and the tour list of planned tours.
 */
public class JobsTest {

    @BeforeClass
    public static void start() throws Exception {
        assertNotNull(TestApp.startDemo(0));
    }

    /**
     * One-element arrays carry the result and exception out of the lambda; Errors are not caught
     * here, and invokeAndWait reports them as InvocationTargetException.
     */
    private static <T> T onEdt(Callable<T> job) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = job.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller.
        return (T) result[0];
    }

    private static Property newObject(String title, String street) {
        Property p = new Property();
        // prepareNew runs before the fields are filled and the object is saved.
        p.prepareNew();
        p.title = title;
        p.street = street;
        p.city = "Berlin";
        p.save();
        return p;
    }

    @Test
    public void objectsAreListedAndFoundByNameAndStreet() throws Exception {
        // saved on the event thread, as the object dialog does: the program's connection is shared
        final Property north = onEdt(() -> newObject("Wohnhaus Nord", "Hauptstr. 5"));
        final Property south = onEdt(() -> newObject("Lager Sued", "Gartenweg 2"));
        int[][] found = onEdt(() -> {
            ObjectManagementPanel panel = new ObjectManagementPanel();
            panel.initContent();
            // Other demo objects may exist, so only at least two rows are checked.
            int all = panel.objectTableHelper.getRowCount();
            // "Nord" in numberField is expected to find only the object titled "Wohnhaus Nord".
            panel.numberField.setText("Nord");
            panel.searchObjects();
            int[] byName = { panel.objectTableHelper.getRowCount(), panel.objectTableHelper.getIdAt(0) };
            // Cleared so that the street search is not narrowed by the earlier text.
            panel.numberField.setText("");
            panel.streetField.setText("Gartenweg");
            panel.searchObjects();
            int[] byStreet = { panel.objectTableHelper.getRowCount(), panel.objectTableHelper.getIdAt(0) };
            // All counts and ids are read within this single event-thread task and returned
            // together.
            return new int[][] { { all }, byName, byStreet };
        });
        assertTrue(found[0][0] >= 2);
        assertEquals(1, found[1][0]);
        assertEquals(north.itemId, found[1][1]);
        assertEquals(1, found[2][0]);
        assertEquals(south.itemId, found[2][1]);
    }

    @Test
    public void plannedTourIsListedLatestFirst() throws Exception {
        onEdt(() -> {
            // Saved in ascending order of start, three days ago and in two days, so a list showing
            // the later one first is sorted by start, not by insertion.
            Tour earlier = new Tour();
            earlier.start = Calendar.getInstance();
            earlier.start.add(Calendar.DATE, -3);
            earlier.name = "Tour Montag";
            earlier.save();
            Tour later = new Tour();
            later.start = Calendar.getInstance();
            later.start.add(Calendar.DATE, 2);
            later.name = "Tour Freitag";
            later.save();
            return null;
        });

        Object[] rows = onEdt(() -> {
            TourFrame frame = new TourFrame();
            // Calling the listener's open handler directly fills the table, just as opening the
            // frame would.
            new TourFrameListener(frame).internalFrameOpened(null);
            // Looks up the column by its header, so the test does not depend on column order.
            int nameColumn = frame.tourTable.getColumnModel().getColumnIndex("Bezeichnung");
            return new Object[] { frame.tourTable.getRowCount(), frame.tourTable.getValueAt(0, nameColumn),
                    frame.tourTable.getValueAt(1, nameColumn) };
        });
        assertEquals(2, rows[0]);
        assertEquals("Tour Freitag", rows[1]);
        assertEquals("Tour Montag", rows[2]);
    }
}
