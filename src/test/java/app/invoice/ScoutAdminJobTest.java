/*
 * Runs the admin program's models and tabs against the admindb connection that connect opens once
 * and keeps in the shared static admindb. Each test inserts its own rows, marked by a
 * nanoTime-based code or a fixed program name or prefix. It then works through a model or a panel,
 * and deletes those rows in a finally block so that later runs start from the same data. Work that
 * shows a dialog is posted with invokeLater so the test thread stays free. answer and choose then
 * find the showing window and reply as a user would, and an empty invokeAndWait waits until the
 * queued event-thread work has finished.
 */
package app.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Control.AppPaths;
import Control.Bootstrap;
import Control.TestApp;
import Control.data.DbQuery;
import app.model.LicenseModule;
import app.model2.Invoice;
import app.model2.Serial;
import app.model2.UpdateClubMember;
import database.DbConfig;
import database.MysqlDbConfig;

import java.sql.PreparedStatement;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import Tools.datepicker.DatePickerField;
import Tools.dialogs.FormDialog;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ScoutAdmin (product 17): an update club member with its serial and the serial's modules, saved
 * and read back through the program's model and the "Verwaltung" tab, on the admindb of the
 * MariaDB server on this machine (start.ini's admindb_host/admindb_user/admindb_pw point at it;
 * CI creates the database and the user scoutadmin, see src/main/db/admindb.sql). Skipped when no
 * such server answers. The serial is written only to admindb: no licence check sees it.
 */
public class ScoutAdminJobTest {

    /**
     * Shared by every test for raw SQL setup, read-back queries and cleanup; null means no server
     * answered.
     */
    private static DbQuery admindb;

    /**
     * The order matters: the product database is set up, start.ini in the install folder is
     * overwritten (Files.write truncates an existing file) and loaded, and only then is the
     * admindb connection requested.
     */
    @BeforeClass
    public static void connect() throws Exception {
        // the program's own database (the member list keeps its column settings there)
        TestApp.database(17);
        Files.write(Paths.get(AppPaths.getInstallPath(), "start.ini"),
                "admindb_host=localhost\nadmindb_user=scoutadmin\nadmindb_pw=scoutadmin\n".getBytes(StandardCharsets.UTF_8));
        Bootstrap.loadStartIni();
        admindb = DbConfig.getConnection(MysqlDbConfig.class);
        // When an assumption fails in @BeforeClass, JUnit skips every test of the class instead of
        // failing them.
        Assume.assumeNotNull(admindb);
    }

    @Test
    public void memberWithSerialAndModulesIsSavedAndListed() throws Exception {
        // The padding keeps the code at 16 characters, the length later checked for generated
        // serials. For example, nanoTime 123456789012 gives "T123456789012ABCDEFGH", which is cut
        // to "T123456789012ABC".
        String code = ("T" + System.nanoTime() + "ABCDEFGH").substring(0, 16);
        Serial serial = new Serial();
        serial.serial = code;
        serial.program = "Faktura";
        // A positive result is taken as the row being stored; the finally block later deletes it
        // by serial.itemId.
        assertTrue(serial.save() > 0);

        UpdateClubMember member = new UpdateClubMember();
        // The member is created outside try so that finally can always pass its databaseId to
        // deleteById.
        try {
            // the modules dialog's map: the accounting module chosen, the rest left out
            HashMap modules = Serial.findBySerial(Serial.formatWithDashes(code)).compareModules();
            // This lookup uses the dashed form of the code and the later one uses the plain code;
            // the test expects both to find the same serial. A put on a key already in the map
            // only replaces its value, so this keySet loop does not change the map's structure and
            // does not throw ConcurrentModificationException.
            for (Object m : modules.keySet()) {
                modules.put(m, ((LicenseModule) m).moduleCode == 11);
            }
            Serial.saveModules(modules);
            // A fresh findBySerial reads back what saveModules stored, so the check does not see
            // the map built above.
            ArrayList saved = Serial.findBySerial(code).getModules();
            assertEquals(1, saved.size());
            assertEquals("Buchhaltung", saved.get(0).toString());

            member.company = "Muster GmbH";
            member.lastName = "Meier";
            member.serialNumber = code;
            member.registeredDate = Calendar.getInstance();
            member.expiryDate = Calendar.getInstance();
            member.expiryDate.add(Calendar.YEAR, 1);
            assertTrue(member.save());
            assertTrue(member.databaseId > 0);

            UpdateClubMember read = UpdateClubMember.findBySerial(code);
            assertNotNull(read);
            assertEquals(member.databaseId, read.databaseId);
            assertEquals("Meier", read.lastName);
            // program was never set on the member, so the expected value comes from the serial
            // saved under the same code.
            assertEquals("Faktura", read.program);
            assertEquals(member.expiryDate.get(Calendar.YEAR), read.expiryDate.get(Calendar.YEAR));

            // the "Verwaltung" tab lists the active member
            UpdateclubPanel panel = new UpdateclubPanel();
            // The panels in this class all get initialize and then render before their table is
            // read.
            panel.initialize();
            panel.render();
            assertTrue(panel.customerTable.getAllIds().contains(member.databaseId));
        } finally {
            // Cleanup runs even after a failed assertion: first the member, then the serial's
            // modules by code, then the serial row by id.
            UpdateClubMember.deleteById(member.databaseId);
            LicenseModule.deleteBySerial(code);
            // try-with-resources closes only the statement; admindb's connection stays open for
            // the other tests.
            try (PreparedStatement ps = admindb.getConnection().prepareStatement("DELETE FROM serials WHERE ID=?")) {
                ps.setInt(1, serial.itemId);
                ps.executeUpdate();
            }
        }
    }

    /** "Neue Serials generieren": the shortfall of open serials named in SerialGenerator.csv, each code carrying its edition. */
    @Test
    public void missingSerialsAreGeneratedWithTheirEdition() throws Exception {
        // Any existing SerialGenerator.csv in the install folder is replaced. The assertions below
        // expect 2 open serials whose codes decode to edition 3.
        Files.write(Paths.get(AppPaths.getInstallPath(), "SerialGenerator.csv"),
                "\"Testprogramm\",\"Test\",3,2\n".getBytes(StandardCharsets.UTF_8));
        // on the event thread, as the button's listener runs it
        SwingUtilities.invokeLater(Serial::generateSerials);
        // invokeLater returns at once, so this thread can answer the two boxes that
        // generateSerials shows.
        try {
            answer(JOptionPane.YES_OPTION);   // "Serials erstellen: Testprogramm ... 2"
            answer(JOptionPane.OK_OPTION);    // "Erstellung neuer Serials abgeschlossen."
            // An empty invokeAndWait returns only after every event queued before it has run, so
            // the generation has finished before the serials are counted.
            SwingUtilities.invokeAndWait(() -> { });
            // Exactly 2 are expected, which holds only while no other open serial of this program
            // is in admindb. Both tests that use this program name delete its rows in finally.
            ArrayList open = Serial.findUnused(10, "Testprogramm", 3, new ArrayList());
            assertEquals(2, open.size());
            for (Object o : open) {
                // 16 is the same length as the codes the other tests build by hand.
                assertEquals(16, ((Serial) o).serial.length());
                assertEquals(3, Control.EditionManager.decodeEdition(((Serial) o).serial));
            }
        } finally {
            // The generated ids were never read, so every row of the program is removed by name.
            admindb.executeSqlLogged("DELETE FROM serials WHERE PROGRAM=?", "Testprogramm");
        }
    }

    /** "Serials": each double click on an edition picks another open serial, none twice. */
    @Test
    public void serialsArePickedWithoutRepeats() throws Exception {
        Serial first = new Serial();
        // The two codes differ in their first letter, so they stay distinct whatever nanoTime
        // returns.
        first.serial = ("P" + System.nanoTime() + "ABCDEFGH").substring(0, 16);
        first.program = "Testprogramm";
        Serial second = new Serial();
        second.serial = ("Q" + System.nanoTime() + "ABCDEFGH").substring(0, 16);
        second.program = "Testprogramm";
        first.save();
        second.save();
        try {
            SerialManagerPanel panel = new SerialManagerPanel();
            panel.initialize();
            panel.render();
            // The loop selects the row whose first column names the program; if several rows
            // match, the last one stays selected.
            for (int row = 0; row < panel.availableTable.getRowCount(); row++) {
                if ("Testprogramm".equals(panel.availableTable.getValueAt(row, 0))) {
                    panel.availableTable.setRowSelectionInterval(row, row);
                }
            }
            // The arguments are: when 0, no modifiers, x 1, y 1, clickCount 1, and no popup
            // trigger.
            MouseEvent click = new MouseEvent(panel.availableTable, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false);
            // Each call uses a new listener object, so avoiding a repeat cannot rest on state kept
            // inside one listener; the picks collect in panel.selectedSerials.
            new AvailableTableMouseListener(panel).mouseReleased(click);
            new AvailableTableMouseListener(panel).mouseReleased(click);
            assertEquals(2, panel.selectedSerials.size());
            // Two picks count as different when their itemIds differ, not their codes.
            assertTrue(((Serial) panel.selectedSerials.get(0)).itemId != ((Serial) panel.selectedSerials.get(1)).itemId);
        } finally {
            admindb.executeSqlLogged("DELETE FROM serials WHERE PROGRAM=?", "Testprogramm");
        }
    }

    /** "Rechnungen": an invoice opened from the list shows its id and positions; OK after "Zahlung erfolgt" stores the date. */
    @Test
    public void invoiceOpensWithItsPositionsAndStoresThePayment() throws Exception {
        String nr = "B" + System.nanoTime();
        admindb.executeSqlLogged("INSERT INTO rechnungen (TYP, empfaenger, NR, nrPrefix, zahlungsart) VALUES (?, ?, ?, ?, ?)", 1, "Muster GmbH", nr, "B", 1);
        // The invoice is inserted before try because finally needs its id, which is read back
        // through the model by the unique number.
        int id = Invoice.findByNumber(nr).id;
        try {
            // The position is inserted inside try so that finally removes it along with the
            // invoice.
            admindb.executeSqlLogged("INSERT INTO r_positionen (idRechnung, BEZEICHNUNG, MENGE, STEUERSATZ) VALUES (?, ?, ?, ?)", id, "Updateclub 12 Monate", 1, 19);
            InvoicePanel list = new InvoicePanel();
            list.initialize();
            list.render();
            assertTrue(list.orderList.selectId(id));
            // clickCount, the seventh argument, is 2. The click is queued so this thread can poll
            // for the editor window while the click is handled.
            SwingUtilities.invokeLater(() -> list.tableMouseClicked(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false)));
            InvoiceEditPanel editor = null;
            // The loop polls up to 100 times at 100 ms, about ten seconds. The private field
            // "form" of a showing FormDialog holds the editor.
            for (int i = 0; i < 100 && editor == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w instanceof FormDialog && w.isShowing()) {
                        editor = (InvoiceEditPanel) member(w, "form");
                    }
                }
            }
            // A final copy is needed for the lambda below, because editor is reassigned in the
            // loop and so is not effectively final.
            InvoiceEditPanel form = editor;
            assertEquals(String.valueOf(id), ((JTextField) member(form, "idField")).getText());
            assertEquals(1, form.positionModel.getRowCount());
            // One event-thread job sets the paid date and then calls finish, as the OK button
            // would.
            SwingUtilities.invokeAndWait(() -> {
                ((DatePickerField) member(form, "paidDateField")).setDate(Calendar.getInstance());
                form.finish();
            });
            SwingUtilities.invokeAndWait(() -> { });   // the list's refresh after OK shares admindb's connection
            // The value is read straight from the table, so the check sees what finish wrote
            // rather than a model's copy.
            admindb.executeSqlLogged("SELECT dZahlung FROM rechnungen WHERE ID=?", id);
            assertTrue(admindb.nextRow());
            assertNotNull(admindb.getDateCalendar("dZahlung"));
        } finally {
            // Positions are deleted first, then the invoice they point to through idRechnung.
            admindb.executeSqlLogged("DELETE FROM r_positionen WHERE idRechnung=?", id);
            admindb.executeSqlLogged("DELETE FROM rechnungen WHERE ID=?", id);
        }
    }

    /** "Lastschrift": each value typed under its label goes into the debit of that name. */
    @Test
    public void debitTakesTheValuesTypedUnderTheLabels() throws Exception {
        PaymentFormPanel form = new PaymentFormPanel();
        // The amount comes from the program's own formatter, so the test does not fix a decimal
        // separator itself.
        String[] typed = {"Erika Muster", "DE89370400440532013000", "COBADEFFXXX",
                Tools.util.NumberFormats.formatFraction((Object) new java.math.BigDecimal("12.50"), 2), "RE-4711", "Updateclub 2024"};
        // With six labels, the field under label i is component 6 + i; the second value goes into
        // component 7.
        for (int i = 0; i < typed.length; i++) {
            // the first row holds the six labels, the second row the fields under them
            assertTrue(form.getComponent(i) instanceof javax.swing.JLabel);
            ((JTextField) form.getComponent(typed.length + i)).setText(typed[i]);
        }
        Tools.util.SepaDebitExporter exporter = new Tools.util.SepaDebitExporter();
        form.fillTransfer(exporter);
        // The result's messages serve as the failure text, so a rejected debit shows its reason.
        assertEquals(exporter.getResult().joinMessages(), 1, exporter.getTransactionCount());
        // Under SEPA the control sum is the total of all amounts, here the single 12.50.
        assertEquals("12.50", exporter.computeControlSum());
    }

    /** "Zahlung erfassen": confirming the payment of a member's invoice extends that member by a year. */
    @Test
    public void confirmedPaymentExtendsThePayingMember() throws Exception {
        UpdateClubMember member = new UpdateClubMember();
        member.lastName = "Zahler";
        member.serialNumber = ("Z" + System.nanoTime() + "ABCDEFGH").substring(0, 16);
        member.registeredDate = Calendar.getInstance();
        member.expiryDate = Calendar.getInstance();
        // The expected year after payment is this calendar's year plus one: an expiry in year Y
        // must read back as Y + 1.
        member.expiryDate.add(Calendar.DAY_OF_MONTH, 10);
        assertTrue(member.save());
        String nr = "Z" + System.nanoTime();
        admindb.executeSqlLogged("INSERT INTO rechnungen (idUpdateKunde, TYP, empfaenger, NR, zahlungsart) VALUES (?, ?, ?, ?, ?)", member.databaseId, 1, "Zahler", nr, 1);
        int id = Invoice.findByNumber(nr).id;
        try {
            PaymentEntryPanel panel = new PaymentEntryPanel();
            // relayout runs and is waited for on the event thread, so the query list exists before
            // selectId.
            SwingUtilities.invokeAndWait(panel::relayout);
            assertTrue(panel.query.selectId(id));
            // The call is posted, not waited for, because this thread must answer the choice
            // dialog and the question box that follow.
            SwingUtilities.invokeLater(panel::isComplete);
            // choose returns false until the ButtonChoiceDialog shows, with up to 100 tries 100 ms
            // apart. Index 1 is the button taken as confirming.
            for (int i = 0; i < 100 && !choose(1); i++) {   // "Bestätigen"
                Thread.sleep(100);
            }
            answer(JOptionPane.YES_OPTION);   // "Mitgliedschaft um 1 Jahr verlängern?"
            // The wait covers the rest of isComplete, so the member is read only after the
            // extension is stored.
            SwingUtilities.invokeAndWait(() -> { });
            // The member is read fresh by id and compared with the local expiryDate saved above.
            assertEquals(member.expiryDate.get(Calendar.YEAR) + 1, UpdateClubMember.findById(member.databaseId).expiryDate.get(Calendar.YEAR));
        } finally {
            UpdateClubMember.deleteById(member.databaseId);
            admindb.executeSqlLogged("DELETE FROM rechnungen WHERE ID=?", id);
        }
    }

    /** Picks the button of that index in the open ButtonChoiceDialog; false while none is open. */
    private static boolean choose(int index) throws Exception {
        for (Window w : Window.getWindows()) {
            if (w instanceof Tools.dialogs.ButtonChoiceDialog && w.isShowing()) {
                // selectedIndex is private, so it is set through reflection. The dialog is then
                // hidden on the event thread, as a button press would close it.
                Field f = w.getClass().getDeclaredField("selectedIndex");
                f.setAccessible(true);
                f.setInt(w, index);
                SwingUtilities.invokeAndWait(() -> w.setVisible(false));
                return true;
            }
        }
        return false;
    }

    /** "Shop-Angebote": Enter in the search field lists only the offers holding the term. */
    @Test
    public void offersAreNarrowedByTheSearchTerm() throws Exception {
        // Only one of the two offers holds the term; the count of 1 also needs no other offer in
        // admindb to hold it.
        admindb.executeSqlLogged("INSERT INTO shop_angebote (TITEL, BESCHREIBUNG) VALUES (?, ?)", "Faktura Paket", "Rechnungen");
        admindb.executeSqlLogged("INSERT INTO shop_angebote (TITEL, BESCHREIBUNG) VALUES (?, ?)", "Zucht Paket", "Tiere");
        try {
            ShopOffersPanel panel = new ShopOffersPanel();
            panel.initialize();
            panel.render();   // the tab's first showing
            JTextField search = (JTextField) member(panel, "searchField");
            search.setText("Zucht");
            // postActionEvent fires the field's action listeners as Enter does; it runs on the
            // event thread and is waited for.
            SwingUtilities.invokeAndWait(search::postActionEvent);
            assertEquals(1, panel.offersData.getRowCount());
        } finally {
            // The pattern matches both inserted titles, since each ends in " Paket".
            admindb.executeSqlLogged("DELETE FROM shop_angebote WHERE TITEL LIKE ?", "% Paket");
        }
    }

    /** "Shop-Bestellungen": Enter in the search field lists only the orders holding the term. */
    @Test
    public void ordersAreNarrowedByTheSearchTerm() throws Exception {
        admindb.executeSqlLogged("INSERT INTO shop_bestellung (NAME, ORT) VALUES (?, ?)", "Bestellt-Meier", "Hamburg");
        admindb.executeSqlLogged("INSERT INTO shop_bestellung (NAME, ORT) VALUES (?, ?)", "Bestellt-Schulz", "Leipzig");
        try {
            OrdersPanel panel = new OrdersPanel();
            panel.initialize();
            panel.render();   // the tab's first showing
            JTextField search = (JTextField) member(panel, "searchField");
            // Only one of the two names holds this term; the other differs after the shared
            // prefix.
            search.setText("Bestellt-Schulz");
            SwingUtilities.invokeAndWait(search::postActionEvent);
            assertEquals(1, panel.ordersData.getRowCount());
        } finally {
            admindb.executeSqlLogged("DELETE FROM shop_bestellung WHERE NAME LIKE ?", "Bestellt-%");
        }
    }

    /**
     * The helper reads a field declared on the object's own class, private ones included.
     * getDeclaredField does not search superclasses, so an inherited field is not found. A missing
     * field fails the test with AssertionError.
     */
    private static Object member(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the next message or question box as the user would. */
    private static void answer(int option) throws Exception {
        // The loop makes 100 rounds, each a scan of all open windows followed by 100 ms of sleep.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // A box built by JOptionPane is a JDialog whose content pane's first component is
                // the pane, which tells it apart from other dialogs.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    // Setting the value is what a button press does, and the pane's dialog closes
                    // on that change.
                    SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(option)));
                    // The pause lets the code that showed the box go on before a following call
                    // looks for the next box.
                    Thread.sleep(300);
                    return;
                }
            }
            Thread.sleep(100);
        }
        // This is reached only when no box shows within about ten seconds.
        throw new AssertionError("no message box");
    }
}
