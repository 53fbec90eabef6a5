/*
 * Maps rows of R_HM_OBJEKTE to Property objects and back. Every finder builds an SQL string and
 * hands it to queryList, which turns each result row into a new Property; save writes the fields
 * through InsertUpdateQuery and keeps the returned key in itemId. findWithOpenItems first collects
 * object ids from unfinished R_HM_ARBEITEN rows, loads those properties and then attaches each
 * one's open WorkItems, which getOpenItems returns later. toString, getAddressBlock and buildLabel
 * format the fields for display, and getNameById combines findById with toString.
 */
package estate.maintenance;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.QueryBuilder;
import Tools.NumberParser;
import Tools.combo.ComboEntry;
import Tools.calendarui.CalendarPicker;
import Tools.util.TextUtil;
import Tools.util.HtmlBuilder;
import app.model.IdentifiedItem;
import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Eine Immobilie. Siehe auch „R_HM_OBJEKTART“.
 */
public final class Property
    extends IdentifiedItem
  {
    /**
     * Lokale Nummer des Objekts
     */
    public String number;

    /**
     * Label / Name der Immobilie
     */
    public String title;

    /**
     * Referenz auf den Eigentümer
     */
    public int ownerId;


    /**
     * Erster Ansprechpartner
     */
    public int contact1Id;

    /**
     * Zweiter Ansprechpartner
     */
    public int contact2Id;

    /**
     * Adresse des Objekts und Bemerkungen
     */
    public String street, zip, city, remarks;


    /**
     * Stored as ID_OBJEKTART; getAddressBlock shows its ComboEntry text when title is empty, and
     * treats values of 0 or less as no type.
     */
    public int typeId;



    /**
     * Sammlung der „offenen“ Arbeiten während einer Suche nach Objekten.
     */
    private ArrayList openItems;



    /**
     * Inserts when itemId is 0 and updates otherwise, then returns the key so the caller can link
     * dependent rows to it.
     */
    public final int save()
      {
        InsertUpdateQuery iuq;
        iuq = new InsertUpdateQuery(itemId, "R_HM_OBJEKTE");
        iuq.put("ID_EIGENTUEMER", ownerId, true);
        iuq.put("ID_ANSPRECHPARTNER1", contact1Id, true);
        iuq.put("ID_ANSPRECHPARTNER2", contact2Id, true);
        iuq.put("ID_OBJEKTART", typeId);
        iuq.put("NR", number);
        iuq.put("BEZEICHNUNG", title);
        iuq.put("STRASSE", street);
        iuq.put("PLZ", zip);
        iuq.put("ORT", city);
        iuq.put("BEMERKUNGEN", remarks);
        // Keeping the returned key makes a second save update this row instead of inserting
        // another.
        itemId = iuq.getId();

        return itemId;
      }


    /**
     * Prepares a new object before its dialog opens: it gets the next free number (highest
     * numeric NR plus one) and is stored, so that works entered in the dialog refer to its id.
     */
    public final void prepareNew()
      {
        DbQuery q;
        // With an empty table highest stays 0, so the first object gets number "1".
        int highest = 0;

        q = Main.getSecondaryConnection();
        q.executeSqlLogged("SELECT NR FROM R_HM_OBJEKTE");
        while (q.nextRow())
          {
            // Non-numeric NR values count as 0, so NR values "7", "A3" and "12" give highest 12
            // and the new number "13".
            highest = Math.max(highest, NumberParser.parseIntOrZero(q.getText("NR")));
          }
        number = String.valueOf(highest + 1);
        // Saved at once, which inserts the row and gives this object its itemId.
        save();
      }


    /**
     * Returns the properties that have unfinished work (ERLEDIGT NULL) with VON on or after from.
     * Each one's openItems come from WorkItem.findOpenByProperty, which keeps fixed-date work only
     * when VON equals from, so a property whose only open work is fixed later than from is listed
     * with an empty openItems.
     */
    public static ArrayList findWithOpenItems(Calendar from)
      {
        ArrayList list, ids;
        String sql;
        DbQuery q;
        Property product;


        sql = "SELECT DISTINCT(ID_OBJEKT) FROM R_HM_ARBEITEN WHERE VON>='"
                + CalendarPicker.formatSqlDate(from)
                + "' AND ERLEDIGT IS NULL";
        q = Main.getSecondaryConnection();
        q.executeSqlLogged(sql);
        ids = new ArrayList();
        while(q.nextRow())
          ids.add(q.getIntField("ID_OBJEKT"));

        sql = "SELECT * FROM R_HM_OBJEKTE WHERE ID IN (" + NumberParser.join(ids, ",", true) + ")";
        list = queryList(sql);

        for (Object o : list)
          {
            product = (Property) o;
            product.openItems = WorkItem.findOpenByProperty(product.itemId, from);
          }

        return list;
      }


    /**
     * Null unless this object was loaded by findWithOpenItems.
     */
    public final ArrayList getOpenItems()
      {
        return openItems;
      }


    public static ArrayList findByOwner(int owner)
      {
        return queryList("SELECT * FROM R_HM_OBJEKTE WHERE ID_EIGENTUEMER=" + owner);
      }

    /**
     * Any exception, including get(0) on an empty result, yields null.
     */
    public static Property findFirstByOwner(int owner)
      {
        try { return (Property) queryList("SELECT FIRST 1 * FROM R_HM_OBJEKTE WHERE ID_EIGENTUEMER=" + owner).get(0); }
        catch (Exception ex) { return null; }
      }


    /**
     * Ids of 0 or less return null without a query.
     */
    public static Property findById(int id)
      {
        if (id <= 0) return null;
        
        try { return (Property) queryList("SELECT * FROM R_HM_OBJEKTE WHERE ID=" + id).get(0); }
        catch (Exception ex) { return null; }
      }


    public static ArrayList findAll()
      {
        return queryList("SELECT * FROM R_HM_OBJEKTE");
      }


    /**
     * Selects the properties whose ID appears among the distinct ID_OBJEKT values of the
     * R_POSITIONEN rows of documentId.
     */
    public static ArrayList findByDocument(int documentId)
      {
        QueryBuilder qb = new QueryBuilder("R_HM_OBJEKTE");
        String s;

        s = "SELECT DISTINCT(ID_OBJEKT) FROM R_POSITIONEN WHERE ID_DOKUMENT=" + documentId;
        qb.addInSubquery("ID", s, false);
        return queryList(qb.selectAll());
      }



    /**
     * Reads each row by column name into a new Property; no rows give an empty list, which the
     * get(0) callers turn into null through their catch.
     */
    private static ArrayList queryList(String sql)
      {
        DbQuery q;
        Property itm;
        ArrayList<Property> results;

        q = Main.getSecondaryConnection();
        q.executeSqlLogged(sql);
        results = new ArrayList<Property>();

        while (q.nextRow())
          {
            itm = new Property();
            itm.itemId = q.getIntField("ID");
            itm.number = q.getText("NR");
            itm.ownerId = q.getIntField("ID_EIGENTUEMER");
            itm.contact1Id = q.getIntField("ID_ANSPRECHPARTNER1");
            itm.contact2Id = q.getIntField("ID_ANSPRECHPARTNER2");
            itm.typeId = q.getIntField("ID_OBJEKTART");
            itm.title = q.getText("BEZEICHNUNG");
            itm.street = q.getText("STRASSE");
            itm.zip = q.getText("PLZ");
            itm.city = q.getText("ORT");
            itm.remarks = q.getText("BEMERKUNGEN");
            results.add(itm);
          }

        return results;
      }


    /**
     * Line order: "Objekt-Nr." only when number is not blank, then the title, or the type text if
     * title is empty, or an empty line if typeId is also 0 or less, then street, then zip and
     * city.
     */
    public final String getAddressBlock()
      {
        TextUtil u= new TextUtil();

        if (!TextUtil.isBlank(number))
          u.appendLine("Objekt-Nr. " + number);

        u.appendLine((title == null || title.isEmpty())?((typeId <= 0)?"":ComboEntry.getTextById(typeId, false)):title);
        u.appendLine(street);
        u.append(TextUtil.joinNonEmpty(zip, " ", city, null));
        
        return u.toString();
      }





     @Override
    public final String toString()
      {
        String s;


        s = AppUtils.replaceSubstring(street, ", ", city);
        s = AppUtils.replaceSubstring(s, ", Objekt-Nr. ", number);
        if (title != null && !title.isEmpty())
          {
            if (s != null && !s.isEmpty())
              s = title + " (" + s + ")";
            else
            s = title;
          }

        // Both street/city/number and title empty: the placeholder text is returned instead of
        // null or blanks.
        if (s == null || s.trim().isEmpty())
          s = "(unbenanntes Objekt)";

        return s;
      }

    public final String buildLabel()
      {
        HtmlBuilder h;

        h = new HtmlBuilder(3);
        
        h.appendHeading(title);
        h.appendText(AppUtils.replaceSubstring(street, ", ", city));

        return h.toHtml();
      }



    /**
     * Returns "" when no property is found, including id 0, which Tour passes for the first travel
     * leg.
     */
    public static String getNameById(int id)
      {
        Property p;
        
        p = Property.findById(id);
        if (p == null) return "";
        return p.toString();
      }
  }
