package database;

import Control.Bootstrap;
import Control.data.DbType;

public class MysqlDbConfig extends DbConfig
{
    @Override
    public final String getHost() {
        return "mysql.vendor.example";
    }
    
    @Override
    public final String getDatabaseName() {
        return "admindb";
    }
    
    @Override
    public final String getUser() {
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
        return "";
    }
}
