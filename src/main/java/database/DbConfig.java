/*
 * Creates and caches one database connection per configuration subclass. getConnection
 * instantiates the subclass reflectively, reads host, database, user, password, type and URL
 * suffix from its abstract getters, and keeps the connection on that instance once it succeeds.
 * Later calls with the same class reuse the cached instance and its connection.
 */
package database;

import Control.data.DbQuery;
import Control.data.DbType;

import app.text.LineBuilder;

import java.util.HashMap;

public abstract class DbConfig
{
    /**
     * Maps each requested Class to its single config instance; created lazily on the first call,
     * which therefore skips the lookup.
     */
    private static HashMap instances;
    private DbQuery connection;
    
    protected abstract String getHost();
    
    protected abstract String getDatabaseName();
    
    protected abstract String getUser();
    
    protected abstract String getPassword();
    
    protected abstract DbType getDbType();
    
    protected abstract String getUrlParams();
    
    public static DbQuery getConnection(final Class clazz) {
        DbConfig dbc = null;
        if (DbConfig.instances == null) {
            DbConfig.instances = new HashMap();
        }
        else {
            dbc = (DbConfig)DbConfig.instances.get(clazz);
        }
        try {
            if (dbc == null) {
                // newInstance needs an accessible no-argument constructor; its exceptions are only
                // printed, leaving dbc null.
                final Object obj = clazz.newInstance();
                // A class that isn't a DbConfig is neither cached nor used, and the method then
                // returns null.
                if (obj instanceof DbConfig) {
                    dbc = (DbConfig)obj;
                    DbConfig.instances.put(clazz, obj);
                }
            }
        }
        catch (InstantiationException e) {
            System.err.println(e);
        }
        catch (IllegalAccessException e2) {
            System.err.println(e2);
        }
        if (dbc == null) {
            System.err.println("DB-Connection-data is null");
            return null;
        }
        // A failed attempt stores nothing, so the next call builds and tests a new connection.
        if (dbc.connection == null) {
            final DbQuery dba = new DbQuery(dbc.getDbType());
            boolean ok = false;
            final String driverClass = (dbc.getDbType() == DbType.MYSQL) ? "com.mysql.jdbc.Driver" : null;
            dba.setDriverClass(driverClass);
            String url = null;
            if (dbc.getDbType() == DbType.MYSQL) {
                final StringBuilder sbUrl = new StringBuilder("jdbc:mysql://");
                sbUrl.append(dbc.getHost());
                sbUrl.append(":");
                sbUrl.append(3306);
                sbUrl.append("/");
                sbUrl.append(dbc.getDatabaseName());
                sbUrl.append(dbc.getUrlParams());
                url = sbUrl.toString();
            }
            dba.setUrl(url);
            dba.setUser(dbc.getUser());
            dba.validated = false;
            dba.setPassword(dbc.getPassword());
            // MySQL only tests the connection here; other types get no driver class or URL and
            // connect directly with a fresh LineBuilder.
            if (dbc.getDbType().equals(DbType.MYSQL)) {
                ok = dba.testConnection();
            }
            else {
                ok = dba.connect(new LineBuilder());
            }
            if (ok) {
                dbc.connection = dba;
            }
        }
        if (dbc.connection == null) {
            System.err.println("DB-Connection error: DBAccess is null");
        }
        return dbc.connection;
    }
}
