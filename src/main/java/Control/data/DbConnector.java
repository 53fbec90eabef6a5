/*
 * Opens a MySQL connection from bootstrap settings. The single static connect call reads the
 * database name, user and password, builds a DbQuery with a TLS-requiring URL, connects it, and
 * keeps both the query object and the connect result in static fields.
 */
package Control.data;

import Control.Bootstrap;

import app.text.LineBuilder;

public final class DbConnector
    {
    /**
     * Each call overwrites the static fields and creates a new DbQuery. The object is returned
     * whether or not the connection succeeded.
     */
    public static DbQuery connect()
        {
        // The database name and credentials come from the bootstrap settings.
        databaseName = Bootstrap.getSetting("sync_db");
        user = Bootstrap.getSetting("sync_user");
        password = Bootstrap.getSetting("sync_pw");

        if (host == null || host.isEmpty()) host = "sync.example:3306";
        database = new DbQuery(DbType.MYSQL);
        database.setDriverClass("org.gjt.mm.mysql.Driver");
        // The URL parameters make the driver use SSL, refuse plain connections and verify the
        // server certificate.
        database.setUrl("jdbc:mysql://mysql.sync.example:3306/" 
                        + databaseName
                        + "?verifyServerCertificate=true&"
                        + "useSSL=true&requireSSL=true");
        database.setCredentials(user, password);   
        // The boolean result is kept in connected, which is the only record of failure, because
        // the returned object looks the same either way.
        connected = database.connect(new LineBuilder());
        return database;
        }
    private static DbQuery database = null;

    private static String host;
    private static String databaseName;
    private static String user;
    private static String password;
    private static boolean connected = false;
    }
