/*
 * Checks the collection statistics of product 11 against data written straight to the database.
 * Two types are inserted through InsertUpdateQuery: one with two items and one with one item. The
 * statistics frame is then opened on the event thread, the first button in its view's top panel is
 * clicked, and the table is expected to list both types with their counts, the larger first. A
 * recursive helper finds the view and the button inside the frame's component tree.
 */
package app.report.collection;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

import Control.TestApp;
import Control.data.InsertUpdateQuery;
import collector.model.CollectorItem;

/**
 * Statistik of the collection (product 11): the count tab lists every collection with the number
 * of its objects and shows its chart and sum.
 */
public class CollectionStatisticsTest {

    @Test
    public void countTabListsEveryCollectionWithItsCount() throws Exception {
        TestApp.database(11);
        // An id of 0 makes a new C_TYPEN row; getId returns the id of the row that was written,
        // which the items then use.
        InsertUpdateQuery coins = new InsertUpdateQuery(0, "C_TYPEN");
        coins.put("VAL", (Object) "Muenzen");
        int coinsId = coins.getId();
        for (String title : new String[] {"Taler", "Dukat"}) {
            CollectorItem item = new CollectorItem(coinsId);
            item.title = title;
            item.save();
        }
        InsertUpdateQuery books = new InsertUpdateQuery(0, "C_TYPEN");
        books.put("VAL", (Object) "Buecher");
        CollectorItem book = new CollectorItem(books.getId());
        book.title = "Momo";
        book.save();

        StatisticsFrame[] frame = new StatisticsFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new StatisticsFrame());
        StatisticsView view = find(frame[0].getContentPane(), StatisticsView.class);
        // The first button found in the top panel is taken as the button that runs the statistics.
        JButton ok = find(view.getTopPanel(), JButton.class);
        SwingUtilities.invokeAndWait(ok::doClick);

        TableModel model = view.getTable().getModel();
        // largest first
        assertEquals(2, model.getRowCount());
        assertEquals("Muenzen", model.getValueAt(0, 0));
        // The count must come out of the model as an Integer, since assertEquals compares the
        // boxed 2 with equals.
        assertEquals(2, model.getValueAt(0, 1));
        assertEquals("Buecher", model.getValueAt(1, 0));
        assertEquals(1, model.getValueAt(1, 1));
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(Container c, Class<T> type) {
        // Searches depth-first in component order and returns the first component of the type, or
        // null if none is found.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return (T) child;
            }
            // Every Swing component is a Container, so the search goes down through all child
            // components.
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
