package Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Control.data.DbQuery;
import Control.data.Settings;

import activation.DemoCounter;
import app.contacts.AppUtils;
import app.ui.MainFrame;

import org.junit.Test;

/**
 * The program's start for the default product (16): a fresh database through the update path,
 * the demo screen with 15 remaining starts, a wrong serial refused by the vendor's activation
 * service (stand-in answers INVALID) with no licence stored, then the demo start to the main
 * window, which leaves 14 starts.
 */
public class StartPathTest {

    @Test
    public void demoStartCountsDownAndWrongSerialIsRefused() throws Exception {
        // The database is built once per JVM. Demo starts counted by other tests in the same run
        // therefore change the counts checked here.
        DbQuery q = TestApp.database(16);
        q.executeSqlLogged("SELECT wert FROM global_version WHERE feld='DB-Version'");
        assertTrue("schema version stored by the update path", q.nextRow());
        assertEquals(DemoCounter.DEMO_TOTAL, DemoCounter.remainingDemoStarts());

        // A refused serial comes back as 1, and checkLicense below proves that no licence was
        // stored.
        assertEquals(1, AppUtils.activateSerial("ABCD-EFGH-JKLM-1234", "Max Muster", "max@example.org", false));
        assertFalse(AppUtils.checkSerialChecksum("ABCD-EFGH-JKLM-1234", "12345678"));
        assertFalse("no licence after a refused serial", AppUtils.checkLicense(q));

        // Starting counts one demo start. The checks above run first so that they still see the
        // full total.
        MainFrame main = TestApp.startDemo(16);
        assertNotNull("main window", main);
        assertEquals(DemoCounter.DEMO_TOTAL - 1, DemoCounter.remainingDemoStarts());
        assertEquals("1", Settings.getGlobalString("demoCount", false));
        assertTrue("demo with starts left may run", AppUtils.checkLicense(true));
    }
}
