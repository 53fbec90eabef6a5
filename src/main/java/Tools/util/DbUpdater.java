package Tools.util;

import Control.AppPaths;
import Control.Bootstrap;
import Control.Main;
import Control.data.DbQuery;
import activation.SettingsTable;

import java.io.File;

/**
 * Hilft bei der Update-Installation von Datenbank-Updates
 *
 */
public final class DbUpdater {

    private static boolean busy = false;

    /**
     * führt eine Update-Datei in der DB aus und muss ggf. mit der nächsten
     * Update-Nummer erneut aufgerufen werden, bis sie false liefert
     *
     * @param dbq
     * @param updateNr
     * @param technik
     * @return false, wenn keine Updatedatei gefunden wurde
     */
    public static boolean applyDbUpdate(DbQuery dbq, int updateNr, boolean technik) {
        final String dbuEnd = ".dbu";
        String fileInsert = "";

        if (technik) {
            fileInsert = "T";
        }

        File updateZip = new File(AppPaths.getInstallPath() + "update.zip");
        // The entry name is the number plus ".dbu", with a "T" in front in technik mode. For
        // example, update 42 reads "42.dbu" or "T42.dbu" from update.zip in the install path.
        String entry = fileInsert + updateNr + dbuEnd;
        String query = FileUtil.readZipEntryText(updateZip, entry);

        if (query == null) {
            return false;
        }

        runUpdateScript(query, updateNr);

        // The version is stored after each script, so it advances one number at a time.
        SettingsTable.setValue(dbq, "global_version", "DB-Version", String.valueOf(updateNr), "aktuelle DB-Version");

        return true;
    }

    /**
     * führt eine Update-SQL-Datei aus
     *
     * @param fullQuery ist mit --- getrennt
     * @param updateNr
     */
    private static void runUpdateScript(String fullQuery, int updateNr) {
        if (TextUtil.isBlank(fullQuery)) {
            return;
        }

        DbQuery dbq = Main.getSecondaryConnection();
        // Statements are separated by "---". A statement must not contain three dashes itself, or
        // it is split apart.
        String[] queryList = fullQuery.split("---");
        int counter = 0;
        for (String q : queryList) {
            Bootstrap.drawSplash(counter++, queryList.length, "Datenbank aktualisieren (Version " + updateNr + ")", "Update");

            String query = q.trim();
            dbq.executeSqlLogged(query);
            try {
                // Pauses 250 ms after each statement. An interruption is swallowed and the loop
                // goes on.
                Thread.sleep(250);
            } catch (Exception e) {
            }
        }
    }

    /**
     * prüft ob Updates nötig sind und führt diese aus
     *
     */
    public static void checkDatabaseUpgrades() {
        DbQuery dbq = Main.getSecondaryConnection();
        int updateNr = 0;
        dbq.executeSqlLogged("SELECT wert FROM global_version WHERE feld='DB-Version'");

        // Without a row the version stays 0, and the first file tried is 1.dbu.
        if (dbq.nextRow()) {
            updateNr = dbq.getIntField("wert");
        }

        // A stored version of -1 ends the program before any update is attempted.
        if (updateNr == -1) {
            System.err.println("Update-DB=-1");
            System.exit(0);
        }

        final boolean softwareMode = Main.getRuntimeMode().getDatabaseFile().equalsIgnoreCase("TECHNIK.FDB");
        boolean updateSuccess = true;
        // Applies consecutive numbers until the first missing entry, so a gap in the numbering
        // ends the chain.
        while (updateSuccess) {
            updateSuccess = applyDbUpdate(dbq, ++updateNr, softwareMode);
        }
    }

}
