/*
 * Acts as two devices against a local sync server by switching SyncHelper.instanceNumber between 1
 * and 2. The tests save SyncTestEntity records, push and fetch change-log entries, and check
 * SYNC_LOG and SYNC_TEST through the secondary connection. The server is a Python process started
 * once for the class on a free port and destroyed afterwards.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Control.Bootstrap;
import Control.Main;
import Control.TestApp;
import Control.data.DbQuery;

/**
 * Sync-Test (product 101) against the sync server stand-in (stubs/sync-server): a record saved on
 * device 1 is sent as change-log entries, fetched by device 2 and applied there as a new row.
 */
public class SyncRoundTripTest {

    private static Process server;

    @BeforeClass
    public static void start() throws Exception {
        TestApp.database(101);
        int port;
        // Port 0 lets the system pick a free port; the socket is closed again so that the server
        // can bind that port.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Path folder = Files.createTempDirectory("sync-server");
        // The output and errors are merged and discarded, so an unread pipe cannot fill up and
        // block the process.
        server = new ProcessBuilder("python3", "stubs/sync-server/sync_server.py", folder.toString(), String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // the program reads the server's address from start.ini, as start.sh writes it
        Files.write(Paths.get(System.getProperty("user.dir"), "start.ini"),
                ("syncurl=http://localhost:" + port + "/sync\n").getBytes(StandardCharsets.UTF_8));
        Bootstrap.loadStartIni();
        // The setup tries up to 50 times, 100 ms apart, and returns on the first successful
        // connection.
        for (int i = 0; i < 50; i++) {
            try (java.net.Socket s = new java.net.Socket("localhost", port)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    @Test
    public void recordOfOneDeviceReachesTheOther() {
        SyncHelper.instanceNumber = 1;
        assertTrue(SyncRequest.testAuthentication());
        SyncTestEntity record = new SyncTestEntity();
        record.fieldA = "von Geraet 1";
        record.intField = 7;
        record.saveAndSync(null);
        String uuid = record.uuid.toString();
        DbQuery q = Main.getSecondaryConnection();

        // Pending entries have neither ID_CUSTOMER nor TS_COMMIT set; none may be left after the
        // send.
        SyncLogEntry.sendPendingData(null);
        q.executeSqlLogged("SELECT COUNT(*) AS N FROM SYNC_LOG WHERE ID_CUSTOMER IS NULL AND TS_COMMIT IS NULL");
        assertTrue(q.nextRow());
        assertEquals("every local change was accepted by the server", 0, q.getIntField("N"));

        // device 2 has not got the record yet
        q.executeSqlLogged("DELETE FROM SYNC_TEST WHERE UUID=?", uuid);
        // Both devices use this one database, so deleting the row leaves applyInserts something to
        // recreate from the fetched entries.
        SyncHelper.instanceNumber = 2;
        assertTrue(SyncLogEntry.receiveSyncData(null));
        SyncLogEntry.applyInserts(null);

        q.executeSqlLogged("SELECT ID FROM SYNC_TEST WHERE UUID=?", uuid);
        assertTrue(q.nextRow());
        SyncTestEntity received = SyncTestEntity.findById(q.getIntField("ID"));
        assertNotNull(received);
        assertEquals("von Geraet 1", received.fieldA);
        assertEquals(7, received.intField);

        // device 1 gets nothing back of its own changes
        SyncHelper.instanceNumber = 1;
        q.executeSqlLogged("SELECT COUNT(*) AS N FROM SYNC_LOG WHERE ID_CUSTOMER IS NOT NULL");
        assertTrue(q.nextRow());
        // Entries with ID_CUSTOMER set are counted before and after device 1 fetches; an unchanged
        // count means none of its own changes came back.
        int fetched = q.getIntField("N");
        assertTrue(SyncLogEntry.receiveSyncData(null));
        q.executeSqlLogged("SELECT COUNT(*) AS N FROM SYNC_LOG WHERE ID_CUSTOMER IS NOT NULL");
        assertTrue(q.nextRow());
        assertEquals(fetched, q.getIntField("N"));
    }

    @Test
    public void secondSaveLogsOnlyTheChangedField() {
        SyncTestEntity record = new SyncTestEntity();
        record.fieldA = "erste Fassung";
        record.intField = 3;
        record.saveAndSync(null);
        record.fieldA = "zweite Fassung";
        record.saveAndSync(null);
        String uuid = record.uuid.toString();
        DbQuery q = Main.getSecondaryConnection();

        q.executeSqlLogged("SELECT COUNT(*) AS N FROM SYNC_LOG WHERE UUID_OBJECT=? AND CHANGE_TYPE=1", uuid);
        assertTrue(q.nextRow());
        // The count is read before the cleanup and asserted after it, so the rows are removed even
        // when the assertion fails.
        int updates = q.getIntField("N");
        // the change-log entries of this test are not for the other device
        q.executeSqlLogged("DELETE FROM SYNC_LOG WHERE UUID_OBJECT=?", uuid);
        assertEquals("only fieldA changed on the second save", 1, updates);
    }

    @Test
    public void editorStaysOpenWhenTheRecordIsNotSaved() {
        SyncTestEntity record = new SyncTestEntity();
        record.fieldA = "x".repeat(300);
        TestObjectEditor editor = new TestObjectEditor(record);
        editor.relayout();
        assertFalse("a text longer than FELDA is not saved", editor.isComplete());
    }
}
