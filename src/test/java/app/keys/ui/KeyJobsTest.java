/*
 * Drives the key-management module of demo product 18 through its Swing pages on the event thread,
 * then checks the stored rows from the test thread. A one-time setup starts the demo and inserts
 * the contact HOLDER, who receives every issue, return and loss. Helpers save a key through the
 * Daten form, issue one copy of a key, sum the holder's loans for a key and count the holder's
 * protocol entries per action code. Each test saves a key under its own name, so loan sums can be
 * compared absolutely, while protocol counts are compared with counts taken before the action. The
 * last tests build systems, cylinders, doors, groups and links through the model classes or SQL,
 * then read the plan and door pages.
 */
package app.keys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.TestApp;
import app.locking.Cylinder;
import app.locking.Door;
import app.locking.Key;
import app.locking.KeyCheckBox;
import app.locking.KeyDoor;
import app.locking.LockingSystem;
import app.locking.KeyDeadline;
import app.locking.ProtocolEntry;
import app.ui.ModuleRegistry;

/**
 * Product 18 (Schlüsselverwaltung), from the program's start: keys saved on the Daten page,
 * issued, returned and lost on the Verwaltung pages, with their protocol entries.
 */
public class KeyJobsTest {
    /**
     * Contact id used for both inserted rows in start() and for every issue, return and loss
     * below; the main row also stores it as text in NR.
     */
    private static final int HOLDER = 901;

    /**
     * Runs once before all tests; the assertion fails the whole class if the demo does not start,
     * before any row is inserted.
     */
    @BeforeClass
    public static void start() throws Exception {
        assertNotNull(TestApp.startDemo(18));
        // The person row below points back to this main row through ID_KONTAKT = HOLDER.
        TestApp.database(18).executeSqlLogged("INSERT INTO KONTAKT_HAUPT (ID, TYP, NR) VALUES (?, 2, ?)", HOLDER, String.valueOf(HOLDER));
        TestApp.database(18).executeSqlLogged("INSERT INTO KONTAKT_PERSON (ID, ID_KONTAKT, NAME, VORNAME) VALUES (?, ?, 'Meier', 'Anna')", HOLDER, HOLDER);
    }

    /**
     * invokeAndWait blocks until r has finished, so the caller sees its effects on the next line.
     * An exception or failed assertion inside r comes back wrapped in an
     * InvocationTargetException, which fails the calling test.
     */
    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Daten: a key entered in the form and saved is stored with its count. */
    private static Key saveKey(String name, int total) throws Exception {
        // Opens or reuses the key manager frame and its Daten page, starts a new key, fills in the
        // name and count, and saves. The fields are set between newKey and saveKey, which is the
        // order the page is driven in.
        onEdt(() -> {
            KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            KeyManagerPanel page = (KeyManagerPanel) frame.openPanel(KeyManagerPanel.class);
            KeyManagerPanel.newKey(page, null);
            page.nameField.setText(name);
            page.totalCountField.setText(Integer.toString(total));
            KeyManagerPanel.saveKey(page, null);
        });
        // The lookup runs after invokeAndWait has returned, so the save has finished. The first
        // key whose name equals the argument is returned, so names must differ between tests; null
        // means nothing was saved, and callers assert against that.
        for (Object o : Key.findAll()) {
            if (name.equals(((Key) o).name)) {
                return (Key) o;
            }
        }
        return null;
    }

    /**
     * Sums the count of every loan that HOLDER has for this key. One issue gives 1; after a return
     * or a loss the tests expect 0.
     */
    private static int heldByHolder(Key key) {
        int held = 0;
        for (KeyDeadline loan : KeyDeadline.listByContactAndKey(HOLDER, key.rowId)) {
            held += loan.count;
        }
        return held;
    }

    /**
     * Issues the key to HOLDER on the Verwaltung issue page. search fills the list, selectKey
     * picks the key, and then owner and return date are set before the button handler runs. No
     * count is set, and the tests then expect one copy held.
     */
    private static void issue(Key key) throws Exception {
        onEdt(() -> {
            KeyAdministrationFrame frame = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
            KeyIssuePanel page = (KeyIssuePanel) frame.getPanel(KeyIssuePanel.class);
            page.search();
            page.selectKey(key);
            page.ownerPicker.setContactId(HOLDER);
            Calendar back = Calendar.getInstance();
            // Calendar.add rolls over month ends, e.g. the 28th of a 30-day month plus 7 days
            // gives the 5th of the next month.
            back.add(Calendar.DAY_OF_MONTH, 7);
            page.returnDateField.setDate(back);
            page.issueButtonActionPerformed(null);
        });
    }

    /** Read on the event thread, which the program's pages share the database connection with. */
    private static int countActions(int action) throws Exception {
        // A one-element array carries the count out of the lambda, which can only capture
        // effectively final locals.
        final int[] count = new int[1];
        onEdt(() -> {
            ArrayList list = ProtocolEntry.findByContactAndAction(HOLDER, action);
            // A null result from the finder counts as zero entries.
            count[0] = list == null ? 0 : list.size();
        });
        return count[0];
    }

    @Test
    public void keySavedOnTheDataPageIsStored() throws Exception {
        Key key = saveKey("T-Daten", 4);
        assertNotNull("saved key", key);
        // The stored count equals the 4 typed into the count field.
        assertEquals(4, key.totalCount);
    }

    @Test
    public void keyIssuedAndReturnedWithProtocolEntries() throws Exception {
        Key key = saveKey("T-Ausgabe", 3);
        // Action code 0 counts issues and code 1 counts returns. Taking both counts first makes
        // entries from other tests irrelevant to the deltas.
        int issuedBefore = countActions(0);
        int returnedBefore = countActions(1);
        issue(key);
        // Exactly 1 is expected because the key is new to this test and is issued once.
        assertEquals("held after issue", 1, heldByHolder(key));
        assertEquals("issue logged", issuedBefore + 1, countActions(0));

        // The loan's row id is taken from the first loan for this holder and key, and it picks the
        // same loan on the return page.
        final int loanId = KeyDeadline.listByContactAndKey(HOLDER, key.rowId).get(0).rowId;
        onEdt(() -> {
            KeyAdministrationFrame frame = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
            KeyReturnPanel page = (KeyReturnPanel) frame.getPanel(KeyReturnPanel.class);
            // The return page is driven in this order: reload the issued list, select the loan by
            // id, load it, refresh the form, then press return. selectId reports whether the loan
            // was found.
            page.reloadIssuedKeys();
            assertTrue("loan listed", page.issuedKeysQuery.selectId(loanId));
            page.loadIssuedLending();
            page.refreshReturnForm();
            page.returnButtonActionPerformed(null);
        });
        // After the return the holder's loans for this key sum to 0, and exactly one return entry
        // was added.
        assertEquals("held after return", 0, heldByHolder(key));
        assertEquals("return logged", returnedBefore + 1, countActions(1));
    }

    /** Protokoll: an issue is listed with its hand-over date in "Datum Aus-/Rückgabe". */
    @Test
    public void issueIsListedWithItsHandoverDate() throws Exception {
        // This key is new and is issued once here, so row 0 of the protocol filtered to it is
        // expected to be that issue.
        Key key = saveKey("T-Protokoll", 2);
        issue(key);
        final Object[] handover = new Object[1];
        onEdt(() -> {
            KeyAdministrationFrame frame = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
            ProtocolPanel page = (ProtocolPanel) frame.getPanel(ProtocolPanel.class);
            page.filterByKey(key);
            handover[0] = page.logModel.getValue("DATUM_UEBERGABE", 0, true);
        });
        // instanceof is also false for null, so a missing row or date fails here, with the value
        // shown in the message.
        assertTrue("hand-over date listed: " + handover[0], handover[0] instanceof java.util.Date);
    }

    @Test
    public void lossByTheHolderReducesTheStock() throws Exception {
        // A further key saved through the Daten form while other keys are listed (not "mehrdeutig").
        Key key = saveKey("T-Verlust", 5);
        assertNotNull("saved with other keys listed", key);
        // Action code 2 counts losses.
        int lostBefore = countActions(2);
        issue(key);
        // The loss page is driven in this order: search lists the key, the key is selected by row
        // id, the key and cabinet combo are refreshed, and the holder is set before the button
        // handler.
        onEdt(() -> {
            KeyAdministrationFrame frame = (KeyAdministrationFrame) ModuleRegistry.openAndGetFrame(KeyAdministrationFrame.class, true);
            LossPanel page = (LossPanel) frame.getPanel(LossPanel.class);
            page.search();
            assertTrue("key listed", page.keyTableController.selectId(key.rowId));
            page.updateKey();
            page.fillCabinetCombo();
            page.ownerPicker.setContactId(HOLDER);
            page.lossButtonActionPerformed(null);
        });
        assertEquals("no longer held", 0, heldByHolder(key));
        // Saved with 5, one lost copy leaves 4; the key is re-read by id from the database.
        assertEquals("total reduced", 4, Key.findById(key.rowId).totalCount);
        assertEquals("loss logged", lostBefore + 1, countActions(2));
    }
    /** Daten, Türen: a door saved through the form is listed; a declined delete keeps it. */
    @Test
    public void doorSavedListedAndKeptWhenDeleteDeclined() throws Exception {
        // The door's id leaves the lambda through this array. It stays 0 if no door with the name
        // is found, and then the "door listed" check fails inside the block.
        final int[] id = new int[1];
        onEdt(() -> {
            KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            DoorPanel page = (DoorPanel) frame.openPanel(DoorPanel.class);
            DoorPanel.onNew(page, null);
            page.doorNameField.setText("T-Tuer");
            page.roomNameField.setText("Foyer");
            DoorPanel.onSave(page, null);
            // If several doors share the designation, the last one in the list wins.
            for (Object o : Door.findAll()) {
                if ("T-Tuer".equals(((Door) o).designation)) {
                    id[0] = ((Door) o).id;
                }
            }
            page.searchDoors();
            assertTrue("door listed", page.doorTableController.selectId(id[0]));
            DoorPanel.onDelete(page, null); // the confirmation is closed without "Ja"
        });
        assertTrue("door saved", id[0] > 0);
        final Door[] kept = new Door[1];
        // The door is re-read on the event thread after the declined delete; a non-null result
        // means the row was kept.
        onEdt(() -> kept[0] = Door.findById(id[0]));
        assertNotNull("door kept", kept[0]);
        // The list is locked while it is joined, so it cannot change mid-read. The expected prompt
        // counts the one selected door as "1".
        synchronized (TestApp.dialogTexts) {
            assertTrue(String.join("\n", TestApp.dialogTexts).contains("1 Datensätze wirklich löschen?"));
        }
    }

    /** Schließplan: a key assigned to the door of a cylinder of the system is ticked in the plan. */
    @Test
    public void keyAssignedToDoorAppearsInTheLockingPlan() throws Exception {
        // Locking system 9101 comes from SQL, and both the key and the cylinder point to it. The
        // door hangs on the cylinder, and the KeyDoor row links key and door, which is the chain
        // the plan is expected to show as a ticked box.
        TestApp.database(18).executeSqlLogged("INSERT INTO SV_SCHLIESSANLAGEN (ID, BEZEICHNUNG) VALUES (9101, 'T-Anlage')");
        Key key = new Key();
        key.name = "T-Plan";
        key.totalCount = 2;
        key.lockingSystemId = 9101;
        key.save();
        Cylinder cylinder = new Cylinder();
        cylinder.name = "T-Zylinder";
        cylinder.lockSystemId = 9101;
        cylinder.schedulePosition = "1";
        cylinder.save();
        Door door = new Door();
        door.designation = "T-Plantuer";
        // cylinder.id is read after cylinder.save(); likewise door.id and key.rowId are read after
        // their saves, before the link uses them.
        door.cylinderId = cylinder.id;
        door.save();
        KeyDoor link = new KeyDoor();
        link.keyId = key.rowId;
        link.doorId = door.id;
        link.save();
        // Index 0 records that the door has a row in the plan; index 1 records that column 3 of
        // that row holds this key's box and that the box is selected.
        final boolean[] ticked = new boolean[2];
        onEdt(() -> {
            KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            LockPlanPanel page = (LockPlanPanel) frame.openPanel(LockPlanPanel.class);
            try {
                // lockPlanBox is private, so it is reached by reflection. The cast assumes every
                // item in the combo is a LockingSystem, and the table rows are read after system
                // 9101 is selected.
                java.lang.reflect.Field box = LockPlanPanel.class.getDeclaredField("lockPlanBox");
                box.setAccessible(true);
                JComboBox combo = (JComboBox) box.get(page);
                for (int i = 0; i < combo.getItemCount(); i++) {
                    if (((LockingSystem) combo.getItemAt(i)).id == 9101) {
                        combo.setSelectedIndex(i);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // Reflection failures, such as a renamed field, become an AssertionError, because
                // the Runnable cannot throw checked exceptions.
                throw new AssertionError(e);
            }
            for (Object[] row : page.tableData) {
                // Column 1 holds the Door, and rows of other doors are skipped.
                if (row[1] instanceof Door && ((Door) row[1]).id == door.id) {
                    ticked[0] = true;
                    ticked[1] = row[3] instanceof KeyCheckBox && ((KeyCheckBox) row[3]).key.rowId == key.rowId
                            && ((KeyCheckBox) row[3]).isSelected();
                }
            }
        });
        assertTrue("door row in the plan", ticked[0]);
        assertTrue("key ticked for the door", ticked[1]);
    }

    /** Daten, Türen: a door lists the keys of its cylinder's locking group, not the keys of an unrelated group. */
    @Test
    public void doorListsOnlyTheKeysOfItsCylindersGroups() throws Exception {
        // The cylinders and keys are saved before the SQL, because the link rows below need their
        // ids.
        Cylinder cylinder = new Cylinder();
        cylinder.name = "T-Gruppenzylinder";
        cylinder.save();
        Cylinder master = new Cylinder();
        master.name = "T-Hauptzylinder";
        master.save();
        Door door = new Door();
        door.designation = "T-Gruppentuer";
        door.cylinderId = cylinder.id;
        door.save();
        Key member = new Key();
        member.name = "T-Gruppe";
        member.totalCount = 1;
        member.save();
        Key other = new Key();
        other.name = "T-Fremdgruppe";
        other.totalCount = 1;
        other.save();
        // group 9202 holds subgroup 9201 (the door's cylinder) and the master cylinder; 9203 is unrelated
        TestApp.database(18).executeSqlLogged("INSERT INTO SV_SCHLIESSGRUPPEN (ID, BEZEICHNUNG) VALUES (9201, 'T-Untergruppe')");
        TestApp.database(18).executeSqlLogged("INSERT INTO SV_SCHLIESSGRUPPEN (ID, BEZEICHNUNG) VALUES (9202, 'T-Hauptgruppe')");
        TestApp.database(18).executeSqlLogged("INSERT INTO SV_SCHLIESSGRUPPEN (ID, BEZEICHNUNG) VALUES (9203, 'T-Fremd')");
        // Makes 9201 a subgroup of 9202.
        TestApp.database(18).executeSqlLogged("INSERT INTO SV_GRUPPE_UNTERGRUPPE (ID, ID_GRUPPE, ID_UNTERGRUPPE) VALUES (9201, 9202, 9201)");
        // The door's cylinder is in 9201, the master cylinder in 9202, the member key in 9201, and
        // the other key only in 9203. So only the member shares a group with the door's cylinder.
        TestApp.database(18).executeSqlLogged("INSERT INTO SV_ZYLINDER_SCHLIESSGRUPPE (ID, ID_ZYLINDER, ID_SCHLIESSGRUPPE) VALUES (9201, ?, 9201)", cylinder.id);
        TestApp.database(18).executeSqlLogged("INSERT INTO SV_ZYLINDER_SCHLIESSGRUPPE (ID, ID_ZYLINDER, ID_SCHLIESSGRUPPE) VALUES (9202, ?, 9202)", master.id);
        TestApp.database(18).executeSqlLogged("INSERT INTO SV_SCHLUESSEL_SCHLIESSGRUPPE (ID, ID_SCHLUESSEL, ID_SCHLIESSGRUPPE) VALUES (9201, ?, 9201)", member.rowId);
        TestApp.database(18).executeSqlLogged("INSERT INTO SV_SCHLUESSEL_SCHLIESSGRUPPE (ID, ID_SCHLUESSEL, ID_SCHLIESSGRUPPE) VALUES (9202, ?, 9203)", other.rowId);
        final boolean[] listed = new boolean[2];
        onEdt(() -> {
            KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            DoorPanel page = (DoorPanel) frame.openPanel(DoorPanel.class);
            // The door is set directly and the related lists refreshed, without picking it in the
            // table. selectId then reports whether each key id is among the listed keys.
            page.selectedDoor = Door.findById(door.id);
            page.refreshRelatedLists();
            listed[0] = page.keyTableController.selectId(member.rowId);
            listed[1] = page.keyTableController.selectId(other.rowId);
        });
        assertTrue("key of the cylinder's group listed", listed[0]);
        assertFalse("key of an unrelated group not listed", listed[1]);
    }
}
