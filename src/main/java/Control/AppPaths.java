/*
 * Resolves, and creates where needed, the folders and files the program uses: install, data, help,
 * temp, print, templates, user data and the database. It also builds the JDBC URL and credentials
 * for the database. Paths are kept in static fields that initPaths fills once, and ensureDirectory
 * calls initPaths on first use, so most getters can trigger the whole setup, including copying the
 * database and templates into the user folder. Folder strings come back absolute with a trailing
 * separator, so callers append file names directly. When a server is used, configure must run
 * before the database getters, since it replaces host, path, file name and credentials.
 */
package Control;

import java.io.File;

import Tools.util.FileUtil;
import Tools.widget.Dialogs;
import app.contacts.AppUtils;

public final class AppPaths {
    private static File installDir; //Arbeitsverzeichnisses des Programms, in dem sich diejar befinden
    private static File dataDir;
    private static File homeDir;
    private static File userDataRoot;
    private static File embeddedDbDir;
    private static File tempDir, helpDir, printDir, templateSourceDir, templatesDir;
    /**
     * Starting credentials and names; configure replaces each one only with a non-null value, and
     * initPaths sets databaseFile from the runtime mode.
     */
    private static String dbUser = "SYSDBA", dbPassword = "masterkey", databasePath, databaseFile;
    /**
     * Set only by configure, when the host name contains one particular domain; read by
     * isHostedServer and its aliases.
     */
    private static boolean hostedServer = false;
    private static String dbUrlPrefix = "jdbc:firebirdsql:";
    /**
     * dbHost starts as localhost; useEmbeddedDb switches it to the embedded marker and configure
     * switches it to the server name.
     */
    private static String dbHost = "localhost", serverLabel = null, serverNote = null;
    /**
     * Guards the lazy setup in ensureDirectory.
     */
    private static boolean initialized = false;

    /**
     * Liefert die Vorlagendatei oder null, wenn sie nicht existiert.
     * @param type
     * @param vorlage
     * @return
     */
    public static File getTemplateFile(String type, String vorlage) {
        // getTemplatesPath creates the type subfolder if missing and ends with a separator, so the
        // name is appended directly; e.g. type Faktura and name x.odt gives
        // <templates>/Faktura/x.odt.
        File ret = new File(getTemplatesPath(type) + vorlage);
        if (ret.isFile()) {
            return ret;
        } else {
            System.err.println("Druckvorlage nicht gefunden: " + ret.getAbsolutePath());
            return null;
        }
    }

    public static File getHelpFile(String filename) {
        return new File(ensureDirectory(helpDir) + filename);
    }

    public static File getHelpDir() {
        return helpDir;
    }

    public static String getTemplatesPath(String type) {
        // A null type maps to the templates root itself.
        if (type == null) {
            type = "";
        }
        File ret = new File(ensureDirectory(templatesDir) + type);
        return ensureDirectory(ret);
    }

    public static String getTempDirPath() {
        return ensureDirectory(tempDir);
    }

    public static String getTempPathFor(String pathPart) {
        File dir = new File(ensureDirectory(tempDir) + pathPart);
        return ensureDirectory(dir);
    }

    public static String getPrintPathFor(String subDir) {
        File dir = new File(ensureDirectory(printDir) + subDir);
        return ensureDirectory(dir);
    }

    public static String getPrintPath() {
        // This is the print folder inside temp, not the configurable printDir that getPrintDirPath
        // returns.
        return getTempPathFor("print");
    }

    public static String getPicturesPath() {
        // The leading slash doubles the separator after the temp path's trailing one; java.io.File
        // normalizes the doubled separator when it builds the path.
        return AppPaths.getTempPathFor("/print/Pictures");
    }

    public static String getPrintDirPath() {
        return ensureDirectory(printDir);
    }

    public static File getErrorLogFile() {
        return new File(ensureDirectory(userDataRoot) + "error.log");
    }

    /**
     * Picks the folder that holds the database: the configured server path in server mode, the
     * user's embedded folder in a release build where the file already exists there, and otherwise
     * the data folder under the install directory.
     */
    private static String getActiveDbDir() {
        String ret;
        if (Main.isServerConfigured()) {
            // Returned exactly as configured, so it must already end with a separator; configure
            // appends \data\ when no file name is given.
            ret = databasePath;
        } else if (hasDatabaseFile() && Main.isReleaseBuild()) {
            ret = ensureDirectory(embeddedDbDir);
        } else {
            ret = ensureDirectory(dataDir);
        }
        return ret;
    }

    public static String getDatabasePath() {
        return getActiveDbDir() + databaseFile;
    }

    public static String getInstallPath() {
        // Before initPaths this falls back to the JVM working directory and does not create it.
        if (installDir != null) {
            return ensureDirectory(installDir);
        } else {
            File fi = new File(System.getProperty("user.dir"));
            return fi.getAbsolutePath() + File.separator;
        }
    }

    public static String getUserDataPath() {
        return ensureDirectory(userDataRoot);
    }

    public static File getDbDir() {
        // The DB folder under the user data root, created if missing.
        return new File(AppPaths.ensureDirectory(new File(ensureDirectory(userDataRoot) + "DB")));
    }

    private static File getDatabaseFile() {
        return new File(ensureDirectory(embeddedDbDir) + databaseFile);
    }

    public static void initPaths() {
        // Set first because the ensureDirectory calls below would otherwise re-enter initPaths
        // again and again.
        initialized = true;
        installDir = new File(System.getProperty("user.dir") + File.separator);
        dataDir = new File(getInstallPath() + "data");
        helpDir = new File(getInstallPath () +  "help");

        homeDir = new File(System.getProperty("user.home"));
        // Release builds keep user data under the home directory or a configured folder;
        // development builds keep everything in the install directory.
        if (Main.isReleaseBuild()) {
            String userDirStr = Bootstrap.getSetting("userdir");
            if (userDirStr != null) {
                // A colon marks a drive-qualified path such as D:\Daten, which is taken as it is;
                // anything else is a folder name under home.
                if (userDirStr.contains(":")) {
                    userDataRoot = new File(userDirStr);
                } else {
                    userDataRoot = new File(ensureDirectory(homeDir) + "/" + userDirStr);
                }
            } else {
                // Without a setting, a fixed folder under home is used, followed by the runtime
                // mode's module name.
                userDataRoot =  new File(ensureDirectory(homeDir) + "/Vendorsoft/" + Main.getRuntimeMode().getModuleName());
            }

            embeddedDbDir = new File(ensureDirectory(userDataRoot) + "/data");
        } else {
            userDataRoot = installDir;
            embeddedDbDir = dataDir;
        }
        tempDir = new File(ensureDirectory(userDataRoot) + "/temp");
        // A print setting replaces the default user print folder completely.
        String printDirStr = Bootstrap.getSetting("print");
        if (printDirStr == null) {
            printDir = new File(ensureDirectory(userDataRoot) + "/print");
        } else {
            printDir = new File(printDirStr);
        }
        new File(ensureDirectory(dataDir) + "/update");
        // Must be set before hasDatabaseFile below, which looks for this name in embeddedDbDir.
        databaseFile = Main.getRuntimeMode().getDbFileName();
        templateSourceDir = new File(getInstallPath() + "templates");
        String templateStr = Bootstrap.getSetting("templates");
        if (templateStr == null) {
            templatesDir = new File(ensureDirectory(userDataRoot) + "templates");
        } else {
            templatesDir = new File(templateStr);
        }

        // The database is copied from the install data folder only when it is missing in the
        // embedded folder; a failed copy is only logged and startup goes on.
        if (!hasDatabaseFile()) {
            // Datenbank aus dem Installationsverzeichnis ins Benutzerverzeichnis kopieren
            Bootstrap.drawSplash(0, 0, "Datenbank wird eingerichtet...", null);
            System.err.println("DB im User-Dir existiert nicht, Kopie wird erstellt...");
            boolean ok = FileUtil.copyFile(new File(getInstallPath() + "data/" + databaseFile), getDatabaseFile(), false);
            if (ok) {
                System.err.println("Kopie wurde erstellt");
            } else {
                System.err.println("Kopie konnte nicht erstellt werden");
            }
        }

        if (Main.isReleaseBuild()) {
            Bootstrap.drawSplash(0, 0, "Druckvorlagen werden eingerichtet...", null);
            // Copies the shipped templates into the user's template folder and passes that single
            // file name as the array argument. A file of that name left in the Faktura subfolder
            // is then deleted.
            FileUtil.copyDirectory(templateSourceDir, templatesDir, false,
                    new String[]{"Rechnung bl.odt"});
            File obsolet = new File(getTemplatesPath("Faktura") + "/Rechnung bl.odt");
            if (obsolet.isFile()) {
                obsolet.delete();
            }
        }
    }

    /**
     * Asks for confirmation, then starts the setup program from the install folder and passes the
     * user data folder. If the program starts, the application exits at once; if it does not
     * start, or is missing, an error is shown.
     */
    public static void runNetworkSetup() {
        File prog = new File(getInstallPath() + "nwSetup.exe");
        if (prog.isFile()) {
            boolean go = AppUtils.askConfirmation("Netzwerk-Version",
                    "Wollen Sie die Netzwerk-Version jetzt einrichten oder anpassen?");
            if (go) {
                String uD = ensureDirectory(userDataRoot);
                // Strips the trailing backslash, e.g. C:\Users\x\ becomes C:\Users\x.
                if (uD.endsWith("\\")) {
                    uD = uD.substring(0, uD.length() - 1);
                }
                Process pr = FileUtil.runCommand(prog.getAbsolutePath(), uD, true, true, true);
                if (pr == null) {
                    AppUtils.showErrorMessage((String) null, "Das Hilfs-Programm zur Netzwerkeinrichtung konnte nicht gestartet werden.");
                } else {
                    System.exit(0);
                }
            }
        } else {
            AppUtils.showErrorMessage((String) null, "Das Netzwerk-Einrichtungsprogramm wurde nicht gefunden.");
        }
    }

    /**
     * Looks only in the embedded folder, whatever the server mode.
     */
    private static boolean hasDatabaseFile() {
        File dbFile = getDatabaseFile();
        return dbFile.isFile();
    }

    /**
     * Liefert JDBC-String anhand der Server-Konfiguration oder lokal
     */
    public static String getJdbcUrl() {

        // E.g. server srv1 with path D:\App\data\ and file x.fdb gives
        // jdbc:firebirdsql:srv1:D:\App\data\x.fdb; locally, after useEmbeddedDb, it gives
        // jdbc:firebirdsql:embedded:<folder>x.fdb.
        StringBuilder urlBu = new StringBuilder();
        if (Main.isServerConfigured()) {
            urlBu.append(dbUrlPrefix);
            urlBu.append(dbHost);
            urlBu.append(":" + databasePath);
            urlBu.append(databaseFile);
        } else{
            urlBu.append(dbUrlPrefix);
            urlBu.append(dbHost + ":");
            urlBu.append(getActiveDbDir() + databaseFile);
        }
        return urlBu.toString();
    }

    /**
     * Builds a URL for another database file in the install data folder, embedded in release
     * builds and through localhost otherwise; e.g. a.fdb gives
     * jdbc:firebirdsql:embedded:<install>\data\a.fdb.
     */
    public static String getJdbcUrlFor(final String dbFileName) {
        StringBuilder urlBu = new StringBuilder();
        urlBu.append("jdbc:firebirdsql:");
        File f;
        if (Main.isReleaseBuild()) {
            urlBu.append("embedded:");
            f = new File(ensureDirectory(dataDir) + File.separator + dbFileName);
        } else {
            urlBu.append("localhost:");
            f = new File(ensureDirectory(dataDir) + File.separator + dbFileName);
        }
        urlBu.append(f.getAbsolutePath());
        return urlBu.toString();
    }

    /**
     * Main calls this for release builds without a server.
     */
    public static void useEmbeddedDb() {
        dbUrlPrefix = "jdbc:firebirdsql:";
        dbHost = "embedded";
    }

    /**
     * Übernimmt die Server-Konfiguration; ein gesetzter Host schaltet auf Netzwerkbetrieb.
     */
    public static void configure(String host, String serverLabel, String note, String dbPath, String dbFile, String user, String pw) {
        // A non-null host switches the whole program to server mode through
        // Main.setServerConfigured; a null host leaves host and mode as they were.
        if (host != null) {
            dbHost = host;
            Main.setServerConfigured(true);
            if (host.toLowerCase().contains("vendor-db.example")) {
                hostedServer = true;
            }
        }
        // Label and note are overwritten even with null, unlike the other arguments.
        AppPaths.serverLabel = serverLabel;
        AppPaths.serverNote = note;
        if (dbFile != null) {
            databaseFile = dbFile;
        }
        if (user != null) {
            dbUser = user;
        }
        if (pw != null) {
            dbPassword = pw;
        }

        if (dbPath != null) {
            // Without a file name, \data\ is appended to the path and the file name stays as
            // before; e.g. D:\App becomes D:\App\data\.
            if (dbFile == null) {
                dbPath = dbPath + "\\data\\";
            }
            databasePath = dbPath;
        }
    }

    public static boolean isHostedServer() {
        return hostedServer;
    }

    public static String getDbUser() {
        return dbUser;
    }

    public static String getDbPassword() {
        return dbPassword;
    }

    /*
     *  Liefert Verzeichnis mit Trennzeichen am Ende und legt es bei Bedarf an.
     */
    private static String ensureDirectory(File dir) {
        if (!initialized) {
            initPaths();
        }
        // A null folder means a path field was never set; the stack trace is printed, an error
        // dialog is shown and the program exits.
        if (dir == null) {
            System.err.println("Directory nicht initialisiert");
            try {
                throw new Exception("Dir Init Exc");
            } catch (Exception ex) {
                ex.printStackTrace();
                Dialogs.showError("ERROR");
                System.exit(0);
            }
        }
        if (!dir.isDirectory()) {
            System.out.println("Directory wird angelegt: " + dir.getAbsolutePath());
            // A failed mkdirs is only logged, and the path is returned anyway.
            if (!dir.mkdirs()) {
                System.err.println("Directory konnte nicht angelegt werden.");
            }
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static void cleanTempDir() {
        // Main calls this at startup in release builds.
        FileUtil.deleteDirectory(tempDir, true);
    }

    public static String getDbHost() {
        return dbHost;
    }

    public static File getDesktopFile(String file) {
        String desktop = System.getProperty("user.home") + "/Desktop";
        // A null file gives the desktop folder itself.
        if (file != null) {
            desktop += "/" + file;
        }
        return new File(desktop);
    }

    public static File getLibreOfficePath() {
        return new File("C:\\Program Files\\LibreOffice 5\\program\\soffice.exe");
    }


    // Other names under which callers use the members above.
    public static String getInstallDir() { return getInstallPath(); }
    public static File getLibreOfficeExecutable() { return getLibreOfficePath(); }
    /** A hosted (vendor) database server restricts features such as the type-ahead search. */
    public static boolean isRestrictedHost() { return isHostedServer(); }
    public static boolean isRestrictedMode() { return isHostedServer(); }
    public static boolean isUnrestricted() { return !isHostedServer(); }
    /** A file of that name in the user's print folder. */
    public static String resolve(String fileName) { return getPrintDirPath() + fileName; }
    /**
     * Creates that subfolder of the configurable print folder if it is missing.
     */
    public static String getDirectory(String subDir) { return getPrintPathFor(subDir); }
}
