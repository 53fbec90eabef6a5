/*
 * Fires a ColumnVisibilityListener by hand with an action event from an unticked check box item,
 * then checks that the matching column of a three-column JXTable is no longer visible.
 */
package Control.ui;

import static org.junit.Assert.assertFalse;

import Control.store.MapStore;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;

import org.jdesktop.swingx.JXTable;
import org.junit.Test;

/** Column menu: unticking a column's check box hides that column and the table is packed. */
public class ColumnVisibilityListenerTest {

    @Test
    public void untickedColumnIsHidden() {
        JXTable table = new JXTable(new Object[][] {{"1", "Muster", "Berlin"}}, new Object[] {"Nr", "Name", "Ort"});
        JCheckBoxMenuItem item = new JCheckBoxMenuItem("Name", false);
        // The key "1" matches the position of "Name" among the headers "Nr", "Name", "Ort",
        // counted from zero.
        Hashtable checked = new Hashtable();
        checked.put("1", item);
        new ColumnVisibilityListener(table, checked, new Vector(), new MapStore(), "kunden")
                .actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "Name"));
        assertFalse(table.getColumnExt("Name").isVisible());
    }
}
