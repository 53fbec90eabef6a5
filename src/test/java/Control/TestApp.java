package Control;

import Control.data.DbQuery;
import Control.data.DbType;
import Tools.Classic.DateFormats;
import Tools.util.DbUpdater;
import app.settings.ui.LoginDialog;
import app.text.LineBuilder;

import activation.DemoCounter;
import app.model.ProductConfig;
import app.ui.MainFrame;

import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.firebirdsql.management.FBManager;

/**
 * Test helper: brings up the program's database path the way Control.Main does it, against a new
 * database on this machine's Firebird server: Netzwerkversion.ini in an install folder, the
 * connection, then the schema through the program's own update path (update.zip, DbUpdater). Then
 * the release run's start screen and the main window, as the program's start reaches them.
 * Modal dialogs that pop up on the way are closed and their texts kept in {@link #dialogTexts}
 * (error messages marked "ERROR").
 */
public final class TestApp {
    /**
     * Created on the first call to database and reused afterwards. The productId of later calls is
     * ignored.
     */
    private static DbQuery connection;
    public static final List<String> dialogTexts = new ArrayList<String>();

    private TestApp() {
    }

    /** The database, for the product of that id (as the start's id argument chooses it). */
    public static synchronized DbQuery database(int productId) throws Exception {
        if (connection != null) {
            return connection;
        }
        // Main's private static fields are set by reflection because Main's own start does not run
        // here. runtimeMode is chosen from productId.
        Field mode = Main.class.getDeclaredField("runtimeMode");
        mode.setAccessible(true);
        mode.set(null, ProductConfig.forId(productId));
        String password = sysdbaPassword();
        Path dir = Files.createTempDirectory("office-test");
        Path data = Files.createDirectories(dir.resolve("data"));
        // Open permissions so that the Firebird server, running under its own account, can create
        // the database file. This needs a POSIX file system.
        Files.setPosixFilePermissions(data, PosixFilePermissions.fromString("rwxrwxrwx"));
        Path install = Files.createDirectories(dir.resolve("app"));
        // The update path reads update.zip from the install folder. The source comes from the
        // update.zip property or target/update.zip.
        Files.copy(Paths.get(System.getProperty("update.zip", "target/update.zip")), install.resolve("update.zip"));

        FBManager manager = new FBManager();
        manager.setServer("localhost");
        manager.setUserName("SYSDBA");
        manager.setPassword(password);
        manager.setDefaultCharacterSet("UTF8");
        manager.start();
        manager.createDatabase(data.resolve("TEST.FDB").toString(), "SYSDBA", password);
        manager.stop();

        // PATH ends in "/" because the file name is given separately as DB.
        Files.write(install.resolve("Netzwerkversion.ini"), ("HOST=localhost\nPATH=" + data + "/\nDB=TEST.FDB\nUSER=SYSDBA\nPW="
                + password + "\n").getBytes(StandardCharsets.UTF_8));
        // Points user.dir at the install folder holding Netzwerkversion.ini before the start steps
        // below run.
        System.setProperty("user.dir", install.toString());
        System.setProperty("org.firebirdsql.jdbc.defaultConnectionEncoding", "UTF8");

        // Same order as the program's start: start ini, then paths, then network settings.
        Bootstrap.loadStartIni();
        AppPaths.initPaths();
        Bootstrap.applyNetworkConfig();
        DbQuery query = new DbQuery(DbType.FIREBIRD);
        query.setDatabaseFile(AppPaths.getDatabasePath());
        query.setUrl(AppPaths.getJdbcUrl());
        query.setCredentials(AppPaths.getDbUser(), AppPaths.getDbPassword());
        LineBuilder info = new LineBuilder();
        if (!query.connect(info)) {
            throw new IllegalStateException("no database connection: " + info);
        }
        // The connection goes into Main before the schema update and the login run.
        Field main = Main.class.getDeclaredField("mainConnection");
        main.setAccessible(true);
        main.set(null, query);
        DbUpdater.checkDatabaseUpgrades();
        Field version = Main.class.getDeclaredField("schemaVersion");
        version.setAccessible(true);
        version.set(null, LoginDialog.showLogin(query));
        DateFormats.initialize();
        startVendorStandIn(dir.resolve("vendor-web"));
        // The connection is cached only after every step has succeeded, so a failed setup is
        // rebuilt from scratch on the next call.
        connection = query;
        return query;
    }

    /**
     * The release run's start (Control.StartupTask): look and feel, then the demo and licence
     * screen, where "Demo-Version starten" counts the start and opens the main window with the
     * product's menus; a product that needs no licence opens the main window at once.
     */
    public static MainFrame startDemo(int productId) throws Exception {
        database(productId);
        // The watcher must already run when the start screen opens, or a modal dialog would block
        // invokeAndWait. Each call starts one more watcher.
        watchDialogs();
        SwingUtilities.invokeAndWait(new StartupTask(null));
        // If there is no main window after the start screen, the demo start is triggered directly,
        // as the screen's demo button does.
        if (MainFrame.getInstance() == null) {
            SwingUtilities.invokeAndWait(DemoCounter::countDemoStart);
        }
        return MainFrame.getInstance();
    }

    /** The answer (JOptionPane.YES_OPTION ...) that the watcher gives to the next question; null closes it unanswered. */
    public static volatile Integer nextAnswer;

    /** Closes modal dialogs as they appear and keeps their message texts. */
    public static void watchDialogs() {
        // Polls every 200 ms. A dialog still showing at the next pass is recorded again.
        Thread watcher = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                        String text = ((JDialog) w).getTitle();
                        JOptionPane pane = findPane((JDialog) w);
                        if (pane != null) {
                            text = (pane.getMessageType() == JOptionPane.ERROR_MESSAGE ? "ERROR " : "") + text + ": " + pane.getMessage();
                        }
                        synchronized (dialogTexts) {
                            dialogTexts.add(text);
                        }
                        // The answer is used once and then cleared. Dialogs without an answer are
                        // disposed.
                        Integer answer = nextAnswer;
                        if (pane != null && answer != null) {
                            nextAnswer = null;
                            // Setting the pane's value closes the dialog with that answer.
                            SwingUtilities.invokeLater(() -> pane.setValue(answer));
                        } else {
                            SwingUtilities.invokeLater(w::dispose);
                        }
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "dialog-watcher");
        // A daemon thread, so the endless loop does not keep the JVM alive.
        watcher.setDaemon(true);
        watcher.start();
    }

    /**
     * Depth-first search through nested containers. Returns null when the dialog holds no
     * JOptionPane.
     */
    private static JOptionPane findPane(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof java.awt.Container) {
                JOptionPane p = findPane((java.awt.Container) child);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * The vendor's web services answer from stubs/vendor-web, reached through Java's HTTP proxy
     * setting as start.sh does it; the folder it serves from is returned by {@link #vendorFolder}.
     */
    private static void startVendorStandIn(Path folder) throws Exception {
        Files.createDirectories(folder);
        int port;
        // Port 0 lets the system pick a free port, which is released again so the script can bind
        // it.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process p = new ProcessBuilder("python3", "stubs/vendor-web/vendor_web.py", folder.toString(), String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The script is destroyed when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        vendorFolder = folder;
        // The proxy setting sends every plain-HTTP request of the program to the local script.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Waits up to 50 × 100 ms = 5 s for the port to accept a connection. After that it returns
        // anyway.
        for (int i = 0; i < 50; i++) {
            try (java.net.Socket s = new java.net.Socket("localhost", port)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
    }

    public static Path vendorFolder;

    private static String sysdbaPassword() throws Exception {
        // FB_PASSWORD takes precedence over the server's password file.
        String env = System.getenv("FB_PASSWORD");
        if (env != null) {
            return env;
        }
        List<String> lines = Files.readAllLines(Paths.get("/etc/firebird/3.0/SYSDBA.password"));
        for (String line : lines) {
            if (line.startsWith("ISC_PASSWORD=")) {
                // Quotes are dropped: ISC_PASSWORD="pw" gives pw.
                return line.substring("ISC_PASSWORD=".length()).replace("\"", "").trim();
            }
        }
        throw new IllegalStateException("no SYSDBA password");
    }
}
