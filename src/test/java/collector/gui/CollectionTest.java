/*
 * Each test creates its own rows in one test database, prepared once before all tests, then checks
 * them through the program's own save, load, search, panel and report code. All objects are built
 * on the shared typeId except the coin object. Swing panels are built and refreshed inside
 * SwingUtilities.invokeAndWait, so the content is filled in before the assertions run. Private
 * table models, controls and the private search method are reached by reflection. Rows stay in the
 * shared database between tests, so the loan-list test deletes its loans and its coin object, and
 * the overview counts come out the same whatever order the tests run in.
 */
package collector.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.ZipFile;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.AppPaths;
import Control.Main;
import Control.TestApp;
import Control.data.DbQuery;
import Control.data.Settings;
import Control.data.InsertUpdateQuery;
import app.amazon.CollectorUtil;
import app.model.ComboItem;
import app.contacts.AppUtils;
import collector.util.AmazonSearch;
import collector.model.CollectorItem;
import collector.model.CustomField;
import collector.model.Loan;

/**
 * Sammlung and Verleih on the program's database: an object of a collection with a user-defined
 * field, saved, read back and found by the field search; a loan past its end date counted as
 * overdue in the overview; the product search's price as the data gives it; the collection's list
 * printed with the shipped template.
 */
public class CollectionTest {

    /**
     * Id of the "Buecher" row in C_TYPEN, set once in database() and passed as the type of nearly
     * every CollectorItem below.
     */
    private static int typeId;

    @BeforeClass
    public static void database() throws Exception {
        // runs use the German locale (where "89.90" read as a German number would be 8990)
        Locale.setDefault(Locale.GERMANY);
        TestApp.database(11);
        // The type row is stored through InsertUpdateQuery, and its id is read with getId() after
        // the value has been put.
        InsertUpdateQuery type = new InsertUpdateQuery(0, "C_TYPEN");
        type.put("VAL", (Object) "Buecher");
        typeId = type.getId();
    }

    @Test
    public void itemWithFieldValueIsSavedReadBackAndFound() {
        // The field is defined on the type before setFieldValue names it on the new object.
        CustomField.saveFieldDefinition(0, typeId, "Einband");
        CollectorItem item = new CollectorItem(typeId);
        item.title = "Der Herr der Ringe";
        item.manufacturer = "Tolkien";
        item.setFieldValue("Einband", "Leinen");
        item.save();
        item.save();   // a second save keeps the one value row
        // Counting the object's rows in C_DATEN shows that both saves together stored exactly one
        // value row.
        DbQuery rows = Main.getSecondaryConnection();
        rows.executeSqlLogged("SELECT COUNT(*) AS N FROM C_DATEN WHERE ID_ITEM=?", item.id);
        rows.nextRow();
        assertEquals(1, rows.getIntField("N"));

        // The object is read back from the database rather than reused, so title, type and field
        // value are checked as stored.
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
        // One loan began 30 days ago and ended 2 days ago. The other began today and runs 10 more
        // days. Only the first is past its end.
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

        // The one-element array carries the panel out of the lambda, and invokeAndWait returns
        // only after refreshContent has run on the event thread.
        OverviewPanel[] panel = new OverviewPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new OverviewPanel();
            panel[0].refreshContent();
        });
        // The table model is a private field, so it is read by reflection.
        Field f = OverviewPanel.class.getDeclaredField("model");
        f.setAccessible(true);
        DefaultTableModel model = (DefaultTableModel) f.get(panel[0]);
        // One row is expected. Column 5 must be 2, the two loans saved here. Column 6 must be 1,
        // the loan that ended two days ago.
        assertEquals(1, model.getRowCount());
        assertEquals(2, model.getValueAt(0, 5));
        assertEquals(1, model.getValueAt(0, 6));
    }

    @Test
    public void fieldValueClearedAndEnteredAgainIsKept() {
        CustomField.saveFieldDefinition(0, typeId, "Zustand");
        CollectorItem item = new CollectorItem(typeId);
        item.title = "Das Parfum";
        item.save();
        // loadFields returns the type's fields for this object, and the stream keeps the one named
        // "Zustand".
        CustomField field = (CustomField) CustomField.loadFields(typeId, item.id).stream()
                .filter(f -> "Zustand".equals(((CustomField) f).name)).findFirst().get();
        field.itemId = item.id;
        field.value = "gut";
        field.saveValue();
        // The empty value saved between two real values is the case under test: the last value,
        // "sehr gut", must be the one stored and read back.
        field.value = "";
        field.saveValue();
        field.value = "sehr gut";
        field.saveValue();

        assertEquals("sehr gut", CollectorItem.loadItem(item.id).getFieldValue("Zustand"));
    }

    @Test
    public void loanListOfOneCollectionShowsOnlyItsCurrentLoans() throws Exception {
        // A second type gives the collection filter something to leave out.
        InsertUpdateQuery coins = new InsertUpdateQuery(0, "C_TYPEN");
        coins.put("VAL", (Object) "Muenzen");
        int coinsId = coins.getId();
        CollectorItem book = new CollectorItem(typeId);
        book.title = "Der Prozess";
        book.save();
        CollectorItem coin = new CollectorItem(coinsId);
        coin.title = "Taler";
        coin.save();
        ArrayList<Integer> loanIds = new ArrayList<>();
        // Each object gets a loan that runs ten more days. The ids are collected so the loans can
        // be deleted afterwards.
        for (CollectorItem lent : new CollectorItem[] {book, coin}) {
            Loan loan = new Loan();
            loan.itemId = lent.id;
            loan.name = "Max Muster";
            loan.lentFrom = Calendar.getInstance();
            loan.lentUntil = Calendar.getInstance();
            loan.lentUntil.add(Calendar.DAY_OF_MONTH, 10);
            loan.save();
            loanIds.add(loan.id);
        }

        CollectorFrame[] frame = new CollectorFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new CollectorFrame();
            frame[0].initContent();
            try {
                Field combo = CollectorFrame.class.getDeclaredField("collectionCombo");
                Field box = CollectorFrame.class.getDeclaredField("includeExpiredBox");
                combo.setAccessible(true);
                box.setAccessible(true);
                // The coins type is chosen in the combo and the checkbox is ticked before
                // refreshContent, so the refresh runs with these choices.
                ComboItem.selectById(coinsId, (JComboBox) combo.get(frame[0]));
                ((JCheckBox) box.get(frame[0])).setSelected(true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            frame[0].refreshContent();
        });
        // the overview test counts all collections and loans, so these are removed again
        loanIds.forEach(id -> AppUtils.deleteById("C_VERLEIH", id));
        // The rows are deleted only after the refresh, so the table already holds its ids. Only
        // the coin's loan is expected, which gives one id even though the book's loan was also
        // current.
        AppUtils.deleteById("C_ITEMS", coin.id);
        assertEquals(1, frame[0].tableHelper.getAllIds().size());
    }

    @Test
    public void productSearchTakesThePriceAsTheDataGivesIt() throws Exception {
        Path amazon = Files.createDirectories(TestApp.vendorFolder.resolve("amazon"));
        // The price is written as the string "89.90", with a dot as the decimal mark.
        Files.write(amazon.resolve("products.json"),
                "[{\"title\": \"Der Hobbit\", \"price\": \"89.90\"}]".getBytes(StandardCharsets.UTF_8));
        // search is private and called with a null receiver, so it is static. It takes the search
        // text and a type id.
        Method search = AmazonSearch.class.getDeclaredMethod("search", String.class, int.class);
        search.setAccessible(true);
        ArrayList hits = (ArrayList) search.invoke(null, "Hobbit", typeId);
        assertEquals(1, hits.size());
        // The expected value is 89.90 within 0.001, even though the default locale is German.
        assertEquals(89.90f, ((CollectorItem) hits.get(0)).purchasePrice, 0.001f);
    }

    @Test
    public void listOfTheCollectionIsPrintedWithTheShippedTemplate() throws Exception {
        Settings.saveValue("NO_PRINT_INFO_DIALOG", true);
        // The template is copied from the test resources into the program's collector templates
        // folder, replacing any earlier copy.
        File template = new File(AppPaths.getTemplatesPath("collector"), "Liste.odt");
        try (InputStream in = CollectionTest.class.getResourceAsStream("/templates/collector/Liste.odt")) {
            Files.copy(in, template.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        CollectorItem item = new CollectorItem(typeId);
        item.title = "Momo";
        item.purchasePrice = 24.95f;
        item.save();
        ArrayList ids = new ArrayList();
        ids.add(item.id);
        // An earlier output file is deleted first, so isFile can only pass if this report run
        // wrote it.
        File printed = new File(AppPaths.getPrintDirPath(), "Liste.odt");
        printed.delete();
        AppUtils.writeCollectionReport(template, ids);

        assertTrue(printed.isFile());
        // An .odt file is a zip, and its text is in content.xml. The check requires the title, the
        // price with a German decimal comma ("24,95") and no escaped "<<". On failure the whole
        // XML becomes the assertion message.
        try (ZipFile zip = new ZipFile(printed)) {
            String content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(content, content.contains("Momo") && content.contains("24,95") && !content.contains("&lt;&lt;"));
        }
    }
}
