/*
 * Device row linked to a customer through ID_CUSTOMER and used for data sync. It maps the devices
 * table, including the timestamps of the last sync request and transmit, loads rows by ID and
 * saves them through InsertUpdateQuery. parseCredentials replaces the hash and salt from login
 * data. The id is private and is set only by a query or by a save that inserted a row.
 */
package app.sync;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import Control.data.ContactImporter;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import app.contacts.AppUtils;

/**
 * Geräte für den Datenabgleich zu einem Kunden
 */
public final class SyncDevice
{
    private int id;
    public int customerId;
    public String login;
    public String deviceName;
    private String pwdHash;
    private String salt;
    private Calendar expire;
    private Timestamp tsLastSyncRequest;
    private Timestamp tsLastSyncTransmit;

    /*------------ static -------------*/
    public static String TABLE = "devices";

    public final String getPwdHash()
    {
        return pwdHash;
    }

    public final String getSalt()
    {
        return salt;
    }


    // <editor-fold defaultstate="collapsed" desc=" logik ">
    /**
     * Zerlegt die Zugangsdaten und übernimmt daraus Hash und Salt.
     */
    public final void parseCredentials(String loginData)
    {
        PasswordHash result = new PasswordHash(loginData);
        this.pwdHash = result.getHash();
        this.salt = result.getSalt();
    }

    public final boolean save()
    {
        InsertUpdateQuery iu = new InsertUpdateQuery(id, TABLE, true);
        iu.setDatabase(AppUtils.getDefaultDatabase());

        iu.put("ID_CUSTOMER", Integer.valueOf(customerId));
        iu.put("DEVICE_NAME", deviceName);
        iu.put("LOGIN", login);
        iu.put("PWDHASH", pwdHash);
        iu.put("SALT", salt);
        iu.put("EXPIRE", (Object) expire);
        // Both sync timestamps are written on every save: a device loaded by query writes back its
        // stored values, and a newly created one passes them unset as null.
        iu.put("TS_LAST_SYNC_REQUEST", tsLastSyncRequest);
        iu.put("TS_LAST_SYNC_TRANSMIT", tsLastSyncTransmit);
        
        ContactImporter result = iu.save();
        // Unlike SyncCustomer, the generated ID is taken whenever the query reports an insert,
        // whatever id held before.
        if(result.isOk() && iu.isInserted())
        {
            // autoic der zugefügt wurde:
            id = result.getCount();
        }
        return result.isOk();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Kapselung zum DB-Zugriff ">
    public static SyncDevice findById(int id)
    {
        // Non-positive IDs return null without touching the database; a query failure or an empty
        // result also gives null.
        if(id <= 0) return null;
        String query = "SELECT * FROM " +TABLE+ " WHERE ID=" +id;
        try {
        ArrayList cList = query(query);
        return (SyncDevice) cList.get(0);
        } catch(Exception e) { return null; }
    }

    private static ArrayList query(String query)
    {
            DbQuery db = AppUtils.getDefaultDatabase();
            db.executeSqlLogged(query);

            ArrayList contacts = new ArrayList();
            // Each row becomes one SyncDevice with all nine columns copied; the two sync columns
            // come back as Timestamp and EXPIRE as a Calendar.
            while (db.nextRow())
            {
                SyncDevice contact = new SyncDevice();
                contact.id = db.getIntField("ID");
                contact.customerId = db.getIntField("ID_CUSTOMER");
                contact.login = db.getText("LOGIN");
                contact.deviceName = db.getText("DEVICE_NAME");
                contact.pwdHash = db.getText("PWDHASH");
                contact.salt = db.getText("SALT");
                contact.expire = db.getDateCalendar("EXPIRE");
                contact.tsLastSyncRequest = db.getTimestamp("TS_LAST_SYNC_REQUEST");
                contact.tsLastSyncTransmit = db.getTimestamp("TS_LAST_SYNC_TRANSMIT");
                contacts.add(contact);
            }
            return contacts;
    }
    // </editor-fold>

    @Override
    public final String toString()
    {
        return "SyncDevice ID=" +this.id+ " Login=" +this.login;
    }
}
