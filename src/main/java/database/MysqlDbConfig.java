/*
 * Supplies the MySQL settings for DbConfig.getConnection. Host, user and password come from
 * Bootstrap settings, the host has a built-in default, and the database name is fixed.
 */
package database;

import Control.Bootstrap;
import Control.data.DbType;

public class MysqlDbConfig extends DbConfig
{
    @Override
    public final String getHost() {
        // start.ini / init may point the admin database at another server (admindb_host)
        final String host = Bootstrap.getSetting("admindb_host");
        return host != null ? host : "mysql.vendor.example";
    }
    
    @Override
    public final String getDatabaseName() {
        return "admindb";
    }
    
    @Override
    public final String getUser() {
        // May be null when the setting is absent; unlike the host, no default is applied.
        return Bootstrap.getSetting("admindb_user");
    }
    
    @Override
    public final String getPassword() {
        return Bootstrap.getSetting("admindb_pw");
    }
    
    @Override
    public final DbType getDbType() {
        return DbType.MYSQL;
    }
    
    @Override
    public final String getUrlParams() {
        // Empty, so the built URL ends at the database name.
        return "";
    }
}
