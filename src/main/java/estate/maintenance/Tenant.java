/*
 * Reads tenants from R_HM_MIETER: both finders pass SQL to queryList, which maps each row to a new
 * Tenant, and toString builds the label used for work entries.
 */
package estate.maintenance;

import Control.Main;
import Control.data.DbQuery;
import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Ein Mieter in einer Immobilie.
 */
public final class Tenant
  {
    /**
     * Primärschluessel
     */
    public int id;

    public int ownerId;

    /**
     * Bemerkungen
     */
    public String remarks;

    /**
     * Vorname(n) des Mieters
     */
    public String firstName;

    /**
     * Nachname
     */
    public String lastName;

    /**
     * Read from MIETER_SEIT with getDateCalendar.
     */
    public Calendar tenantSince;


    public String phone, mobile;


    /**
     * Read as text without parsing, so they hold whatever the columns contain.
     */
    public String rooms, unitNumber, area,
        location, rent;


    public String previousTenant;

    /**
     * Verweis auf das Objekt der Mietwohnung
     */
    public int objectId;



    /**
     * Any exception, including get(0) on an empty result, yields null.
     */
    public static Tenant findById(int id)
      {
        try { return (Tenant) queryList("SELECT * FROM R_HM_MIETER WHERE ID=" + id).get(0); }
        catch (Exception ex) { return null; }
      }


    /**
     * The parameter is a property id, matched against ID_OBJEKT.
     */
    public static ArrayList findByProperty(int id)
      {
        return queryList("SELECT * FROM R_HM_MIETER WHERE ID_OBJEKT=" + id);
      }



   
    private static ArrayList queryList(String sql)
      {
        DbQuery q;
        Tenant itm;
        ArrayList<Tenant> results;

        q = Main.getSecondaryConnection();
        q.executeSqlLogged(sql);
        results = new ArrayList<Tenant>();

        while (q.nextRow())
          {
            itm = new Tenant();
            itm.id = q.getIntField("ID");
            itm.objectId = q.getIntField("ID_OBJEKT");
            itm.lastName = q.getText("NAME");
            itm.firstName = q.getText("VORNAME");
            itm.phone = q.getText("TELEFON");
            itm.mobile = q.getText("MOBIL");
            itm.location = q.getText("LAGE");
            itm.area = q.getText("QM");
            itm.rooms = q.getText("ZIMMER");
            itm.unitNumber = q.getText("WE");
            itm.rent = q.getText("MIETE");
            itm.tenantSince = q.getDateCalendar("MIETER_SEIT");
            itm.ownerId = q.getIntField("ID_EIGENTUEMER");
            itm.remarks = q.getText("BEMERKUNGEN");
            itm.previousTenant = q.getText("VORMIETER");
    
            results.add(itm);
          }

        return results;
      }





     /**
      * The unit number goes first when present, so unit "3" gives "WE 3, " followed by the name
      * part.
      */
     @Override
    public final String toString()
      {
        String s;

        s = AppUtils.replaceSubstring(lastName, ", ", firstName);
        if (unitNumber != null && !unitNumber.isEmpty())
          s = "WE " + unitNumber + ", " + s;

        return s;
      }
  }
