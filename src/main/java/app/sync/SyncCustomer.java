/*
 * Customer row used for data sync. It maps the customers table to fields, loads rows by ID and
 * writes them back through InsertUpdateQuery. parseCredentials replaces the hash and salt with
 * values parsed from login data.
 */
package app.sync;

import java.util.ArrayList;
import java.util.Calendar;

import Control.data.ContactImporter;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import app.contacts.AppUtils;

/**
 * Kunden für den Datenabgleich
 */
public final class SyncCustomer
{
    public int id;
    public String login;
    private String pwdHash;
    private String salt;
    private Calendar expire;

    /*------------ static -------------*/
    public static String TABLE = "customers";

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
        // Hash and salt are always replaced together from the one parsed credential string.
        PasswordHash result = new PasswordHash(loginData);
        this.pwdHash = result.getHash();
        this.salt = result.getSalt();
    }

    public final boolean save()
    {
        InsertUpdateQuery iu = new InsertUpdateQuery(id, TABLE, true);
        iu.setDatabase(AppUtils.getDefaultDatabase());
        
        iu.put("LOGIN", login);
        iu.put("PWDHASH", pwdHash);
        iu.put("SALT", salt);
        iu.put("EXPIRE", (Object) expire);
        
        ContactImporter result = iu.save();
        // A non-positive id marks a new row; after a successful save it takes the count reported
        // by the importer as its generated ID.
        if(result.isOk() && id <= 0)
        {
            // autoic der zugefügt wurde:
            id = result.getCount();
            System.err.println("autoic "+ id);
        }

        return result.isOk();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Kapselung zum DB-Zugriff ">
    public static SyncCustomer findById(int id)
    {
        // Any failure, including an empty result where get(0) throws, yields null instead of an
        // exception.
        try {
        String query = "SELECT * FROM " +TABLE+ " WHERE ID=" +id;
        ArrayList kontaktList = query(query);
        return (SyncCustomer) kontaktList.get(0);
        } catch(Exception e) { return null; }
    }

    private static ArrayList query(String query)
    {
            DbQuery db = AppUtils.getDefaultDatabase();
            db.executeSqlLogged(query);

            ArrayList contacts = new ArrayList();
            // Each result row becomes one SyncCustomer; with no rows the list stays empty.
            while (db.nextRow())
            {
                SyncCustomer contact = new SyncCustomer();
                contact.id = db.getIntField("ID");
                contact.login = db.getText("LOGIN");
                contact.pwdHash = db.getText("PWDHASH");
                contact.salt = db.getText("SALT");
                contact.expire = db.getDateCalendar("EXPIRE");
                contacts.add(contact);
            }
            return contacts;
    }
    // </editor-fold>

    @Override
    public final String toString()
    {
        return "SyncCustomer ID=" +this.id+ " Login=" +this.login;
    }
}
