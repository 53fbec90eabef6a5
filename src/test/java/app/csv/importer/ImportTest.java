/*
 * Runs the CSV import pages without showing a dialog. Each page gets a hidden FormDialog as host
 * through hosted(), relayout() reads the file, and isComplete() runs the page's check; its
 * messages are recorded as dialog texts by TestApp. The first test passes the settings page's
 * table and the mapping page's mappedColumns to an ImportWorker, runs it on the test thread and
 * reads the stored items back. The third test checks that, with no text qualifier, a quote stays
 * part of the cell.
 */
package app.csv.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.Main;
import Control.TestApp;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.dialogs.ProgressDialog;
import app.model.ComboItem;
import app.importer.CollectionImporter;
import collector.model.CollectorItem;

/**
 * Import of a CSV file into a collection as the import dialog runs it: the settings page reads the
 * file, the mapping page maps its columns, the import worker writes the rows; a file read with the
 * wrong separator and a mapping without any field are refused with the program's message.
 */
public class ImportTest {

    /**
     * Id of the type row inserted once in database(); the item queries filter on it as ID_TYP.
     */
    private static int typeId;

    @BeforeClass
    public static void database() throws Exception {
        TestApp.database(11);
        TestApp.watchDialogs();
        // German number format for the CSV's prices, as on a German system (Bootstrap.getLocale)
        Locale.setDefault(Locale.GERMANY);
        InsertUpdateQuery type = new InsertUpdateQuery(0, "C_TYPEN");
        type.put("VAL", (Object) "Buecher");
        typeId = type.getId();
        // the collection the import dialog's chooseType() asks for
        Field id = CollectionImporter.class.getDeclaredField("collectionId");
        id.setAccessible(true);
        // collectionId is a private static field, so it is set through reflection with a null
        // target.
        id.set(null, typeId);
    }

    private static File csv(String text) throws Exception {
        File f = File.createTempFile("import", ".csv");
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void csvRowsAreImportedAsCollectionItems() throws Exception {
        // Semicolon-separated with a header and two rows; the decimal comma in "12,50" is read as
        // 12.50 under the German default locale set above.
        File f = csv("Titel;Autor;Preis;Zustand\nDer Hobbit;Tolkien;12,50;gut\nFaust;Goethe;8,00;\n");
        Object[] pages = new Object[2];
        boolean[] complete = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            // The pages are Swing components, so they are built on the event thread; their results
            // leave the lambda through the arrays.
            CsvSettingsPage settings = hosted(new CsvSettingsPage(f));
            settings.relayout();
            complete[0] = settings.isComplete();
            FieldMappingPage mapping = hosted(new FieldMappingPage(settings.getTableModel(), 5));
            mapping.relayout();
            pages[0] = settings;
            pages[1] = mapping;
        });
        assertTrue(complete[0]);
        DefaultTableModel table = ((CsvSettingsPage) pages[0]).getTableModel();
        assertEquals(2, table.getRowCount());

        FieldMappingPage mapping = (FieldMappingPage) pages[1];
        // Each code selects, by ComboItem id, the target in the matching column's combo, in column
        // order.
        choose(mapping, 1, 2, 5, 1000); // Bezeichnung, Hersteller, Kaufpreis, new field "Zustand"
        SwingUtilities.invokeAndWait(() -> complete[1] = mapping.isComplete());
        assertTrue(complete[1]);

        ProgressDialog progress = new ProgressDialog();
        ImportWorker worker = new ImportWorker(null, 5, table, mapping.mappedColumns, progress);
        progress.setWorker(worker);
        // doInBackground is called directly, so the import runs synchronously on this thread and
        // finishes before the queries below.
        worker.doInBackground();

        DbQuery q = Main.getSecondaryConnection();
        q.executeSqlLogged("SELECT ID FROM C_ITEMS WHERE ID_TYP=? AND BEZEICHNUNG=?", typeId, "Der Hobbit");
        assertTrue(q.nextRow());
        CollectorItem hobbit = CollectorItem.loadItem(q.getIntField("ID"));
        assertEquals("Tolkien", hobbit.manufacturer);
        // The float 12.5 is compared with a tolerance of 0.001.
        assertEquals(12.5f, hobbit.purchasePrice, 0.001f);
        assertEquals("gut", hobbit.getFieldValue("Zustand"));
        q.executeSqlLogged("SELECT COUNT(*) AS N FROM C_ITEMS WHERE ID_TYP=?", typeId);
        assertTrue(q.nextRow());
        // Both rows are stored, including the second one, whose last cell is empty.
        assertEquals(2, q.getIntField("N"));
    }

    @Test
    public void unreadableFileAndMissingMappingAreReported() throws Exception {
        File f = csv("Titel,Autor\nFaust,Goethe\n");
        boolean[] complete = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            CsvSettingsPage settings = hosted(new CsvSettingsPage(f));
            settings.relayout(); // read with the default separator ';': one column only
            complete[0] = settings.isComplete();
            FieldMappingPage mapping = hosted(new FieldMappingPage(settings.getTableModel(), 5));
            mapping.relayout(); // every column left at "nicht importieren"
            complete[1] = mapping.isComplete();
        });
        assertFalse(complete[0]);
        assertFalse(complete[1]);
        // Locks the shared list while it is joined into one text.
        synchronized (TestApp.dialogTexts) {
            String all = String.join("\n", TestApp.dialogTexts);
            assertTrue(all, all.contains("Es sind keine Daten lesbar."));
            assertTrue(all, all.contains("Es wurde noch nicht zugeordnet"));
        }
    }

    @Test
    public void noQualifierKeepsQuotesAsText() throws Exception {
        // The data row is Rohr;"12;5. With no qualifier the quote does not start a quoted field,
        // so the ';' inside splits it: "12 goes in one column and 5 in the next.
        File f = csv("Titel;Notiz\nRohr;\"12;5\n");
        DefaultTableModel[] table = new DefaultTableModel[1];
        SwingUtilities.invokeAndWait(() -> {
            CsvSettingsPage settings = hosted(new CsvSettingsPage(f));
            settings.relayout();
            try {
                Field quote = CsvSettingsPage.class.getDeclaredField("quoteCombo");
                quote.setAccessible(true);
                ((JComboBox) quote.get(settings)).setSelectedIndex(2); // "keiner"
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            table[0] = settings.getTableModel();
        });
        assertEquals("\"12", table[0].getValueAt(0, 1));
        assertEquals("5", table[0].getValueAt(0, 2));
    }

    /** The page inside a (not shown) form dialog, as FormDialog.showForm puts it there. */
    private static <T extends FormPanel> T hosted(T page) {
        try {
            Constructor<FormDialog> c = FormDialog.class.getDeclaredConstructor();
            c.setAccessible(true);
            page.host = c.newInstance();
            return page;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The i-th code selects the item with that itemId in the i-th mapping's private target combo.
     * A code with no matching item leaves that combo unchanged, and if several items match, the
     * last one wins.
     */
    private static void choose(FieldMappingPage page, int... codes) throws Exception {
        Field f = FieldMappingPage.class.getDeclaredField("mappings");
        f.setAccessible(true);
        ArrayList mappings = (ArrayList) f.get(page);
        Field combo = FieldMapping.class.getDeclaredField("targetCombo");
        combo.setAccessible(true);
        for (int i = 0; i < codes.length; i++) {
            JComboBox box = (JComboBox) combo.get(mappings.get(i));
            for (int j = 0; j < box.getItemCount(); j++) {
                if (((ComboItem) box.getItemAt(j)).itemId == codes[i]) {
                    box.setSelectedIndex(j);
                }
            }
        }
    }
}
