package collector.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.util.Calendar;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.TestApp;
import Control.data.InsertUpdateQuery;
import app.amazon.CollectorUtil;
import collector.model.CollectorItem;
import collector.model.CustomField;
import collector.model.Loan;

/**
 * Sammlung and Verleih on the program's database: an object of a collection with a user-defined
 * field, saved, read back and found by the field search; a loan past its end date counted as
 * overdue in the overview.
 */
public class CollectionTest {

    private static int typeId;

    @BeforeClass
    public static void database() throws Exception {
        TestApp.database(11);
        InsertUpdateQuery type = new InsertUpdateQuery(0, "C_TYPEN");
        type.put("VAL", (Object) "Buecher");
        typeId = type.getId();
    }

    @Test
    public void itemWithFieldValueIsSavedReadBackAndFound() {
        CustomField.saveFieldDefinition(0, typeId, "Einband");
        CollectorItem item = new CollectorItem(typeId);
        item.title = "Der Herr der Ringe";
        item.manufacturer = "Tolkien";
        item.setFieldValue("Einband", "Leinen");
        item.save();

        CollectorItem loaded = CollectorItem.loadItem(item.id);
        assertNotNull(loaded);
        assertEquals("Der Herr der Ringe", loaded.title);
        assertEquals(typeId, loaded.getTypeId());
        assertEquals("Leinen", loaded.getFieldValue("Einband"));
        // the search tab's field filter ("Variable Felder") finds the object by that value
        assertEquals(String.valueOf(item.id), CollectorUtil.queryDistinctValue("Leinen"));
    }

    @Test
    public void loanPastItsEndIsOverdueInOverview() throws Exception {
        CollectorItem item = new CollectorItem(typeId);
        item.title = "Die Blechtrommel";
        item.save();
        Loan late = new Loan();
        late.itemId = item.id;
        late.name = "Erika Muster";
        late.lentFrom = Calendar.getInstance();
        late.lentFrom.add(Calendar.DAY_OF_MONTH, -30);
        late.lentUntil = Calendar.getInstance();
        late.lentUntil.add(Calendar.DAY_OF_MONTH, -2);
        late.save();
        Loan current = new Loan();
        current.itemId = item.id;
        current.name = "Max Muster";
        current.lentFrom = Calendar.getInstance();
        current.lentUntil = Calendar.getInstance();
        current.lentUntil.add(Calendar.DAY_OF_MONTH, 10);
        current.save();

        OverviewPanel[] panel = new OverviewPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new OverviewPanel();
            panel[0].refreshContent();
        });
        Field f = OverviewPanel.class.getDeclaredField("model");
        f.setAccessible(true);
        DefaultTableModel model = (DefaultTableModel) f.get(panel[0]);
        assertEquals(1, model.getRowCount());
        assertEquals(2, model.getValueAt(0, 5));
        assertEquals(1, model.getValueAt(0, 6));
    }
}
