package gui.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Control.AppPaths;
import Control.Bootstrap;
import Control.Main;
import Control.TestApp;
import Control.data.DbQuery;
import Control.data.Settings;

import Tools.util.FileUtil;
import app.text.LineBuilder;

import app.model.employee.Employee;

import java.io.File;

import org.junit.Test;

/**
 * Backup and restore on the local Firebird server (Netzwerkversion.ini, HOST=localhost): the backup
 * written by "Backup erstellen" is read in as the restore does it, and after the next start
 * (Control.Main activates the read-in backup before it connects) the data of the backup is back.
 */
public class BackupRestoreTest {

    @Test
    public void restoredBackupBringsDataBack() throws Exception {
        DbQuery q = TestApp.database(16);
        TestApp.watchDialogs();
        assertTrue("local server counts as this PC", Bootstrap.checkLocalHost());

        Employee kept = new Employee();
        kept.name = "Gesichert";
        kept.save();
        File backup = File.createTempFile("Backup ", ".ssb");
        backup.deleteOnExit();
        assertTrue(FileUtil.createBackup(backup, false));
        // The backup is a byte copy of the database file, so both have the same length.
        assertEquals(new File(AppPaths.getDatabasePath()).length(), backup.length());

        Employee later = new Employee();
        later.name = "Nach dem Backup";
        later.save();
        // The second employee was saved after the backup. Restoring must bring the count back to
        // 1.
        assertEquals(2, count(q));

        assertTrue(Bootstrap.restoreBackup(backup));
        // the restart: connections closed, the backup activated, connected again
        DbQuery.resetState();
        // Activating swaps the read-in backup in. The previous database is kept beside it with
        // ".old" appended.
        assertTrue(Bootstrap.activateBackup());
        assertTrue(q.connect(new LineBuilder()));
        assertEquals(1, count(q));
        assertTrue(new File(AppPaths.getDatabasePath() + ".old").isFile());
    }

    /**
     * The automatic backup at the program's end closes the connections (DbQuery.resetState) before
     * it copies the database, then stores its date: the new SETTINGS row takes the id after the
     * table's highest (not 1 again), so at the next start no backup is due.
     */
    @Test
    public void autoBackupStoresItsDateAfterTheConnectionsWereClosed() throws Exception {
        DbQuery q = TestApp.database(16);
        Settings.saveValue("AutoBackupAlleXTage", "1");
        // The connections are closed first, as the program does before its automatic backup.
        DbQuery.resetState();
        File auto = File.createTempFile("AutoBackup ", ".ssb");
        // The temp file is deleted, so the backup starts from no existing file.
        auto.delete();
        auto.deleteOnExit();
        // true marks the automatic backup, which also stores its date. The manual backup above
        // passes false.
        assertTrue(FileUtil.createBackup(auto, true));
        // the next start connects again
        assertTrue(q.connect(new LineBuilder()));
        // The secondary connection must reconnect as well.
        assertTrue(Main.getSecondaryConnection().connect(new LineBuilder()));
        // With a backup every day set, only the stored date keeps a backup from being due.
        assertFalse("backup date stored", BackupSettingsPanel.isBackupDue());
    }

    private static int count(DbQuery q) {
        q.executeSqlLogged("SELECT COUNT(*) AS N FROM DP_MITARBEITER");
        assertTrue(q.nextRow());
        return q.getIntField("N");
    }
}
