/*
 * Starts the demo of product 1 once for the class, then drives its schedule view as a user would.
 * A right-click on an employee's row opens the popup menu, and its first item adds a block. All
 * component access runs on the event thread through onEdt, and find collects components of a type
 * from the frame's tree.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.TestApp;
import app.dialog.InfoFrame;
import app.model.employee.Employee;
import app.ui.ModuleRegistry;

/**
 * Product 1's "Dienstplanung" from the program's start: right-click on an employee's row and
 * "neuer Dienst" places a new block in that row.
 */
public class DutyPlanTest {

    @BeforeClass
    public static void start() throws Exception {
        assertNotNull(TestApp.startDemo(1));
    }

    /**
     * invokeAndWait cannot return a value or a checked exception, so both are passed out through
     * one-element arrays and the failure is rethrown on the calling thread.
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
        return (T) result[0];
    }

    /**
     * The search is depth-first. A matching component is collected but not searched further, so a
     * match nested inside another match is missed.
     */
    private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof Container) {
                find((Container) child, type, found);
            }
        }
        return found;
    }

    @Test
    public void newServiceIsPlacedInTheRowOfTheEmployee() throws Exception {
        final ScheduleView view = onEdt(() -> {
            Employee staff = new Employee();
            staff.name = "Muster, Erika";
            staff.save();
            ScheduleView v = find((Container) ModuleRegistry.openAndGetFrame(InfoFrame.class, true), ScheduleView.class, new ArrayList<>()).get(0);
            // the planning was loaded at the start, before the employee existed
            v.reload();
            return v;
        });
        final int before = onEdt(() -> find(view, TimelineBlock.class, new ArrayList<>()).size());
        assertEquals("the reload replaces the three sample blocks", 3, before);
        final int rowY = onEdt(() -> {
            int index = 0;
            while (!"Muster, Erika".equals(((Employee) view.resources.get(index)).name)) {
                index++;
            }
            // Rows are taken as 50 pixels high, with one row's height above the first: index 2
            // gives y 150, and the click lands at 160.
            int y = (index + 1) * 50;
            // The last two arguments mark the release as a popup trigger with button 3, the
            // right-click that opens popupMenu; item 0 is then clicked.
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 300, y + 10, 1, true, MouseEvent.BUTTON3));
            ((JMenuItem) view.popupMenu.getComponent(0)).doClick();
            return y;
        });
        List<TimelineBlock> blocks = onEdt(() -> find(view, TimelineBlock.class, new ArrayList<>()));
        assertEquals("neuer Dienst places one block", before + 1, blocks.size());
        // the sample blocks start at 9:00 and later, the new one at the view's first hour
        TimelineBlock added = null;
        for (TimelineBlock b : blocks) {
            // The last block that starts at hour 4 is kept, so the new block must be the only one
            // starting then.
            added = b.period.start.get(java.util.Calendar.HOUR_OF_DAY) == 4 ? b : added;
        }
        assertEquals("in the row of the employee", rowY, added.getY());
    }
}
