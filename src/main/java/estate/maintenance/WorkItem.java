package estate.maintenance;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.FilterQuery;
import Tools.calendarui.CalendarPicker;
import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Einzelner Eintrag in einer Liste von Arbeiten.
 */
public final class WorkItem
  {
    public int id;

    /**
     * Verweis auf die Immobilie
     */
    public int objectId;

    /**
     * Verweis auf einen Mieter
     */
    public int tenantId;

    /**
     * Verweis auf einen Artikel.
     */
    public int articleId;

    /**
     * Bezeichnung der notwendigen Arbeit.
     */
    public String work;


    /**
     * Auftragsdatum / Fälligkeitsdatum
     */
    public Calendar from;

    /**
     * Enddatum. Maximal bis zu diesem Tag muss die Arbeit erledigt sein.
     */
    public Calendar to;


    /**
     * Datum der Erledigung
     */
    public Calendar completed;

    /**
     * Verbindlicher Termin?
     */
    public boolean fixedDate;

    /**
     * Zeit der Erledigung (Beginn)
     */
    public Calendar timeFrom;

    /**
     * Zeit der Erledigung (Ende)
     */
    public Calendar timeTo;

    /**
     * Wiederholungsintervall der Arbeit
     */
    public int repeat;

    /**
     * Dauer der Arbeit
     */
    public int duration;

    /**
     * Vorlaufdauer
     */
    public int preDuration;


    /**
     * Set only by queryList, and only when ERLEDIGT is non-null; an item built in code or saved
     * after setting completed keeps false until it is read again.
     */
    private boolean done=false;



    /**
     * Writes every field to R_HM_ARBEITEN. With id 0 a new row is inserted, and id then takes the
     * key returned by getId, so a second save updates that row.
     */
    public final void save()
      {
        InsertUpdateQuery iuq;
        iuq = new InsertUpdateQuery(id, "R_HM_ARBEITEN");
        iuq.put("ID_OBJEKT", objectId);
        // The third argument is passed only for the tenant and article references, the two fields
        // that may be left unset.
        iuq.put("ID_MIETER", tenantId, true);
        iuq.put("ID_ARTIKEL", articleId, true);
        iuq.put("ARBEIT", work);
        iuq.put("WIEDERHOLUNG", repeat);
        iuq.put("VON", (Object) from);
        iuq.put("BIS", (Object) to);
        iuq.put("ERLEDIGT", (Object) completed);
        // an empty time is NULL: put(key, Calendar) would write "" into the TIME column
        iuq.put("ZEIT_VON", timeFrom == null ? null : (Object) CalendarPicker.formatTime(timeFrom));
        iuq.put("ZEIT_BIS", timeTo == null ? null : (Object) CalendarPicker.formatTime(timeTo));
        iuq.put("TERMIN_VERBINDLICH", fixedDate);
        iuq.put("DAUER", duration);
        iuq.put("VOR_DAUER", preDuration);

        id = iuq.getId();
      }


    /**
     * Returns null when no row matches, because get(0) on an empty list throws and the catch turns
     * any exception into null.
     */
    public static WorkItem findById(int id)
      {
        try
          {
            return (WorkItem) queryList("SELECT * FROM R_HM_ARBEITEN WHERE ID=" + id).get(0);
          }
        catch (Exception ex) { return null; }
      }


    /**
     * Open work for one property, or for all properties when obj is 0 or less. A movable item
     * counts when VON is on or after from. A fixed item counts only when VON equals from exactly.
     */
    public static ArrayList findOpenByProperty(int obj, Calendar from)
      {
        FilterQuery q = new FilterQuery("R_HM_ARBEITEN");

        if (obj > 0)
          q.addIntFilter("ID_OBJEKT", "=", obj);

        // Both branches of the OR are joined to this by AND, so completed rows never appear,
        // whichever branch matches.
        q.addRawCondition("ERLEDIGT IS NULL");

        FilterQuery l = new FilterQuery();
        l.addDateFilter("VON", ">=", from);
        l.addIntFilter("TERMIN_VERBINDLICH", "=", 0);

        FilterQuery f = new FilterQuery();
        f.addDateFilter("VON", "=", from);
        f.addIntFilter("TERMIN_VERBINDLICH", "=", 1);

        FilterQuery ol = new FilterQuery();
        ol.addRawCondition(l.getWhereClause());
        ol.addRawCondition(f.getWhereClause());

        q.addRawCondition(ol.buildWhereClause("OR"));

        // Sorted by date and then start time, which is the order in which items are later added to
        // a tour.
        q.orderBy = "VON, ZEIT_VON ASC";

        return queryList(q.buildQuery());
      }


    /**
     * Copies each result row into a new WorkItem. The list is empty, never null, when nothing
     * matches.
     */
    private static ArrayList queryList(String sql)
      {
        DbQuery q;
        WorkItem itm;
        ArrayList<WorkItem> results;

        q = Main.getSecondaryConnection();
        q.executeSqlLogged(sql);
        results = new ArrayList<WorkItem>();

        while (q.nextRow())
          {
            itm = new WorkItem();
            itm.id = q.getIntField("ID");
            itm.objectId = q.getIntField("ID_OBJEKT");
            itm.tenantId = q.getIntField("ID_MIETER");
            itm.articleId = q.getIntField("ID_ARTIKEL");
            itm.work = q.getText("ARBEIT");
            itm.from = q.getDateCalendar("VON");
            itm.to = q.getDateCalendar("BIS");
            itm.completed = q.getDateCalendar("ERLEDIGT");
            itm.work = q.getText("ARBEIT");
            itm.timeFrom = q.getTimeCalendar("ZEIT_VON");
            itm.timeTo = q.getTimeCalendar("ZEIT_BIS");
            itm.fixedDate = q.getBoolean("TERMIN_VERBINDLICH");
            itm.repeat = q.getIntField("WIEDERHOLUNG");
            itm.duration = q.getIntField("DAUER");
            itm.preDuration = q.getIntField("VOR_DAUER");
            if (itm.completed != null) itm.done = true;

            results.add(itm);
          }

        return results;
      }


    public final String getTenantLabel()
      {
        Tenant t;

        t = Tenant.findById(tenantId);
        if (t != null) return t.toString();
        return "";
      }



    /**
     * Returns true when any R_HM_TOURITEMS row of a tour other than skipTourId points at this
     * item.
     */
    public final boolean isInTour(int skipTourId)
      {
        DbQuery q;
        FilterQuery fq;
        String sql;

        q = Main.getSecondaryConnection();
        fq = new FilterQuery("R_HM_TOURITEMS");

        fq.addIntFilter("ID_ARBEIT", "=", id);
        fq.addIntFilter("ID_TOUR", "<>", skipTourId);

        sql = fq.buildQuery();
        q.executeSqlLogged(sql);
        if (q.nextRow()) return true;

        return false;
      }





    /**
     * Builds "date, start - end" from the parts. replaceSubstring appears to join its parts with
     * the separator only when both are present, so a missing time leaves just the date.
     */
    public final String getScheduleText()
      {
        String txt;
        String dt = AppUtils.formatDate(from);
        String ts = AppUtils.formatTime(timeFrom);

        txt = AppUtils.replaceSubstring(ts, " - ", AppUtils.formatTime(timeTo));
        txt = AppUtils.replaceSubstring(dt, ", ", txt);

        return txt;
      }




     /**
      * Empty when the item starts and ends on the same day. Otherwise returns "- " followed by the
      * end date, as long as that date formats to a non-empty string.
      */
     public final String getEndDateText()
      {
        String s = "";
        if (!CalendarPicker.sameDay(from, to))
          {
            s = AppUtils.formatDate(to);
            if (!s.isEmpty()) s = "- " + s;
          }

        return s;
      }



    /**
     * Gibt es zu dieser wiederkehrenden Arbeit schon die Folgearbeit, also eine andere Arbeit
     * gleicher Bezeichnung am selben Objekt, die um das Wiederholungsintervall später beginnt?
     */
    public final boolean hasFollowUp()
      {
        Calendar next;

        if (repeat <= 0 || from == null) return false;
        next = (Calendar) from.clone();
        next.add(Calendar.DAY_OF_MONTH, repeat);

        try (java.sql.PreparedStatement ps = Main.getSecondaryConnection().getConnection().prepareStatement(
                "SELECT FIRST 1 ID FROM R_HM_ARBEITEN WHERE ID_OBJEKT=? AND ARBEIT=? AND VON=? AND ID<>?"))
          {
            ps.setInt(1, objectId);
            ps.setString(2, work);
            ps.setDate(3, new java.sql.Date(next.getTimeInMillis()));
            ps.setInt(4, id);
            try (java.sql.ResultSet rs = ps.executeQuery())
              {
                return rs.next();
              }
          }
        catch (java.sql.SQLException ex)
          {
            System.err.println("SQLException: " + ex);
            return false;
          }
      }

   public final boolean isDone()
      {
        return done;
      }

    @Override
    public final String toString()
      {
        return work;
      }

  }
