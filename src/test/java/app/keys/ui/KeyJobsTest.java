package app.keys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.TestApp;
import app.locking.Key;
import app.locking.KeyDeadline;
import app.locking.ProtocolEntry;
import app.ui.ModuleRegistry;

/**
 * Product 18 (Schlüsselverwaltung), from the program's start: keys saved on the Daten page,
 * issued, returned and lost on the Verwaltung pages, with their protocol entries.
 */
public class KeyJobsTest {
    private static final int HOLDER = 901;

    @BeforeClass
    public static void start() throws Exception {
        assertNotNull(TestApp.startDemo(18));
        TestApp.database(18).executeSqlLogged("INSERT INTO KONTAKT_HAUPT (ID, TYP, NR) VALUES (" + HOLDER + ", 2, '" + HOLDER + "')");
        TestApp.database(18).executeSqlLogged("INSERT INTO KONTAKT_PERSON (ID, ID_KONTAKT, NAME, VORNAME) VALUES (" + HOLDER + ", " + HOLDER + ", 'Meier', 'Anna')");
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Daten: a key entered in the form and saved is stored with its count. */
    private static Key saveKey(String name, int total) throws Exception {
        onEdt(() -> {
            KeyManagerFrame frame = (KeyManagerFrame) ModuleRegistry.openAndGetFrame(KeyManagerFrame.class, true);
            KeyManagerPanel page = (KeyManagerPanel) frame.openPanel(KeyManagerPanel.class);
            KeyManagerPanel.newKey(page, null);
            page.nameField.setText(name);
            page.totalCountField.setText(Integer.toString(total));
            KeyManagerPanel.saveKey(page, null);
        });
        for (Object o : Key.findAll()) {
            if (name.equals(((Key) o).name)) {
                return (Key) o;
            }
        }
        return null;
    }

    private static int heldByHolder(Key key) {
        int held = 0;
        for (KeyDeadline loan : KeyDeadline.listByContactAndKey(HOLDER, key.rowId)) {
            held += loan.count;
        }
        return held;
    }

    private static void issue(Key key) throws Exception {
        onEdt(() -> {
            KeyManagerFrame2 frame = (KeyManagerFrame2) ModuleRegistry.openAndGetFrame(KeyManagerFrame2.class, true);
            KeyIssuePanel page = (KeyIssuePanel) frame.getPanel(KeyIssuePanel.class);
            page.search();
            page.selectKey(key);
            page.ownerPicker.setContactId(HOLDER);
            Calendar back = Calendar.getInstance();
            back.add(Calendar.DAY_OF_MONTH, 7);
            page.returnDateField.setDate(back);
            page.issueButtonActionPerformed(null);
        });
    }

    /** Read on the event thread, which the program's pages share the database connection with. */
    private static int countActions(int action) throws Exception {
        final int[] count = new int[1];
        onEdt(() -> {
            ArrayList list = ProtocolEntry.findByContactAndAction(HOLDER, action);
            count[0] = list == null ? 0 : list.size();
        });
        return count[0];
    }

    @Test
    public void keySavedOnTheDataPageIsStored() throws Exception {
        Key key = saveKey("T-Daten", 4);
        assertNotNull("saved key", key);
        assertEquals(4, key.totalCount);
    }

    @Test
    public void keyIssuedAndReturnedWithProtocolEntries() throws Exception {
        Key key = saveKey("T-Ausgabe", 3);
        int issuedBefore = countActions(0);
        int returnedBefore = countActions(1);
        issue(key);
        assertEquals("held after issue", 1, heldByHolder(key));
        assertEquals("issue logged", issuedBefore + 1, countActions(0));

        final int loanId = KeyDeadline.listByContactAndKey(HOLDER, key.rowId).get(0).rowId;
        onEdt(() -> {
            KeyManagerFrame2 frame = (KeyManagerFrame2) ModuleRegistry.openAndGetFrame(KeyManagerFrame2.class, true);
            KeyReturnPanel page = (KeyReturnPanel) frame.getPanel(KeyReturnPanel.class);
            page.reloadIssuedKeys();
            assertTrue("loan listed", page.issuedKeysQuery.selectId(loanId));
            page.loadIssuedLending();
            page.refreshReturnForm();
            page.returnButtonActionPerformed(null);
        });
        assertEquals("held after return", 0, heldByHolder(key));
        assertEquals("return logged", returnedBefore + 1, countActions(1));
    }

    @Test
    public void lossByTheHolderReducesTheStock() throws Exception {
        Key key = new Key();
        key.name = "T-Verlust";
        key.totalCount = 5;
        key.save();
        int lostBefore = countActions(2);
        issue(key);
        onEdt(() -> {
            KeyManagerFrame2 frame = (KeyManagerFrame2) ModuleRegistry.openAndGetFrame(KeyManagerFrame2.class, true);
            LossPanel page = (LossPanel) frame.getPanel(LossPanel.class);
            page.search();
            assertTrue("key listed", page.keyTableController.selectId(key.rowId));
            page.updateKey();
            page.fillCabinetCombo();
            page.ownerPicker.setContactId(HOLDER);
            page.lossButtonActionPerformed(null);
        });
        assertEquals("no longer held", 0, heldByHolder(key));
        assertEquals("total reduced", 4, Key.findById(key.rowId).totalCount);
        assertEquals("loss logged", lostBefore + 1, countActions(2));
    }
}
