/*
 * Checks that an employee saved through the model is listed in the staff frame and can be read
 * back by id. The frame is built, placed in a desktop pane and shown on the event thread. It must
 * start empty, and after the save its list is reloaded on the event thread and checked against the
 * saved values.
 */
package app.ui.employee;

import static org.junit.Assert.assertEquals;

import Control.TestApp;

import app.model.employee.Employee;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Staff: an employee saved as the staff dialog saves it (StaffModule.saveData) is listed in the
 * staff frame and read back by id.
 */
public class StaffFrameTest {

    @Test
    public void savedEmployeeIsListed() throws Exception {
        TestApp.database(16);
        final StaffFrame[] frame = new StaffFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new StaffFrame();
            // The internal frame is placed in a desktop pane so that it has a parent when it is
            // shown.
            new JDesktopPane().add(frame[0]);
            frame[0].setVisible(true);
        });
        // The frame starts empty on the fresh product-16 database.
        assertEquals(0, frame[0].table.getRowCount());

        Employee employee = new Employee();
        employee.personnelNr = "17";
        employee.name = "Muster, Max";
        employee.shortCode = "MM";
        employee.profession = "Koch";
        employee.save();
        // The table is not refreshed by the save, so the list is reloaded on the event thread.
        SwingUtilities.invokeAndWait(() -> frame[0].listTable.load());

        assertEquals(1, frame[0].table.getRowCount());
        assertEquals("17", String.valueOf(frame[0].table.getValueAt(0, 0)));
        assertEquals("Muster, Max", String.valueOf(frame[0].table.getValueAt(0, 1)));
        // save fills rowId, which is then used to read the employee back.
        assertEquals("Koch", Employee.findById(employee.rowId).profession);
    }
}
