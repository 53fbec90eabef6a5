/*
 * Starts the program. It parses the arguments, then runs settings, paths, network config, logging,
 * backup and the database connection in that order, followed by login and the main start task.
 * Program-wide state is kept here as static fields read by AppPaths and LookAndFeelSettings: the
 * release flag, product mode, server flag, main and secondary connections, and the login result.
 */
package Control;

import Tools.Classic.DateFormats;
import Tools.util.DbUpdater;
import Control.data.DbQuery;
import Control.data.DbType;
import app.model.ProductConfig;
import app.contacts.AppUtils;
import app.ui.MainFrame;
import app.text.LineBuilder;
import activation.DiagnosticFrame;
import app.settings.ui.LoginDialog;

import javax.swing.SwingUtilities;

public class Main {
    private static ProductConfig runtimeMode = ProductConfig.DEFAULT;
    private static boolean releaseBuild = true;
    private static DbQuery mainConnection;
    private static DbQuery cachedConnection;
    /**
     * Holds the id returned by LoginDialog.showLogin; LookAndFeelSettings stores its settings
     * under this key.
     */
    private static int schemaVersion;
    private static boolean serverConfigured = false;
    /**
     * Follows runtimeMode; main reassigns it when an argument picks another product.
     */
    private static AppUtils uiHelper = runtimeMode.getHelper();

    private static Main instance;

    public Main() {
        instance = this;
        if (!releaseBuild) {
            EditionManager.setEdition(0);
        }

        Bootstrap.loadStartIni();
        Bootstrap.configureSystemProperties();
        // Must come before any database path or URL is read below.
        AppPaths.initPaths();
        Bootstrap.applyNetworkConfig();

        if (releaseBuild) {
            AppPaths.cleanTempDir();
        }
        if (releaseBuild) {
            Bootstrap.initErrorLog();
        }

        // Read after the network configuration; without a configured host, the local database is
        // reached through the embedded server.
        if (releaseBuild && !serverConfigured) {
            AppPaths.useEmbeddedDb();
        }

        Bootstrap.activateBackup();

        Bootstrap.drawSplash(0, 0, "Datenbank-Verbindung aufbauen...", null);

        mainConnection = new DbQuery(DbType.FIREBIRD);
        mainConnection.setDatabaseFile(AppPaths.getDatabasePath());
        mainConnection.setUrl(AppPaths.getJdbcUrl());
        mainConnection.setCredentials(AppPaths.getDbUser(), AppPaths.getDbPassword());

        boolean isOk;
        LineBuilder infoPub = new LineBuilder();
        // connect writes its messages into infoPub, which the diagnostic window shows on failure;
        // no login follows in that case.
        if (!(isOk = mainConnection.connect(infoPub))) {
            DiagnosticFrame diagnosticFrame = new DiagnosticFrame(infoPub);
            diagnosticFrame.setVisible(true);
        } else {
            DbUpdater.checkDatabaseUpgrades();
            schemaVersion = LoginDialog.showLogin(mainConnection);
            DateFormats.initialize();
            SwingUtilities.invokeLater(new StartupTask(this));
        }
    }

    public static void main(String[] args) {
        // Parsed before new Main, whose constructor reads releaseBuild; a later numeric argument
        // overrides an earlier one.
        for (int i = 0; i < args.length; i++) {
            String o;
            if ((o = args[i]).equalsIgnoreCase("norelease")) {
                releaseBuild = false;
            }
            // A number chooses the product by its id (ProductConfig); the default stays 16.
            if (o.matches("\\d+") && ProductConfig.forId(Integer.parseInt(o)) != null) {
                runtimeMode = ProductConfig.forId(Integer.parseInt(o));
                uiHelper = runtimeMode.getHelper();
            }
        }
        new Main();
    }

    public static void shutdown() {
        // Closes both connections if they exist, then ends the JVM.
        if (mainConnection != null) {
            mainConnection.close();
        }
        if (cachedConnection != null) {
            cachedConnection.close();
        }
        System.exit(0);
    }

    public static String getBaseDir() {
        return AppPaths.getInstallPath();
    }

    public static DbQuery getConnection() {
        return mainConnection;
    }

    public static DbQuery getSecondaryConnection() {
        if (cachedConnection == null) {
            // Copied once and cached; newQuery instead gives a fresh copy on every call.
            cachedConnection = mainConnection.copy();
        }
        return cachedConnection;
    }

    public static Main getInstance() {
        return instance;
    }

    /** A new query on its own connection (a copy of the main connection). */
    public static DbQuery newQuery() {
        return mainConnection.copy();
    }

    public static DbQuery createQuery() {
        return newQuery();
    }

    public static DbQuery getDatabase() {
        return getSecondaryConnection();
    }

    /** The id of the user logged in (the login's result, also kept as schemaVersion). */
    public static int getCurrentUserId() {
        return schemaVersion;
    }

    public static int getSchemaVersion() {
        return schemaVersion;
    }

    public static MainFrame getAppInfo() {
        return MainFrame.getInstance();
    }

    public static AppUtils getUiHelper() {
        return uiHelper;
    }

    public static ProductConfig getRuntimeMode() {
        return runtimeMode;
    }

    /**
     * Programm als Release-Version (für Produktivbetrieb)oder Entwicklungs-Version (für Programmierer)?
     *
     * @return
     */
    public static boolean isReleaseBuild() {
        return releaseBuild;
    }

    /**
     * Wenn nicht Netzwerk, dann Eigenständig
     * @return
     */
    public static boolean isServerConfigured() {
        return serverConfigured;
    }

    public static void setServerConfigured(boolean serverConfigured) {
        Main.serverConfigured = serverConfigured;
    }
}
