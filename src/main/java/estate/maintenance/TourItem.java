/*
 * One entry of a tour plan: kind 0 is work pointing at a WorkItem, kind 1 a travel leg whose
 * distance, minutes and route Tour fills in. The WorkItem is fetched lazily by loadWorkItem and
 * cached, and every accessor that needs it goes through that method. findByTour rebuilds work
 * entries from R_HM_TOURITEMS in NR order, and save writes the work reference, tour and position.
 */
package estate.maintenance;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.NumberParser;
import Tools.util.TextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Einzelne Position in einem Terminplan mit den Arbeitsaufträgen und Fahrzeiten
 */
public final class TourItem
  {
    private int id;
    public int tourId;

    /**
     * Set by Tour.save from list order and stored as NR; findByTour does not read it back, so
     * loaded entries keep 0.
     */
    public int position;

    /**
     * Verweis auf einen Arbeitsauftrag. Muss nicht immer angegeben werden (Anfahrt)
     */
    public int workItemId;

    /**
     * Stamped by Tour.getPlannedItems.
     */
    public Calendar startTime;


    /**
     * Bei Anfahrt: Verweis auf die Strecke (R_HM_STRECKEN), über die man herkommt.
     */
    public int fromPropertyId;

    /**
     * Fahrtzeit in Minuten für die Anfahrt
     */
    public int travelMinutes;

    /**
     * Distanz in Kilometer
     */
    public BigDecimal distanceKm;


    /**
     * 0 for work, 1 for travel; any other value gives empty text and zero duration.
     */
    private int kind;

    private WorkItem workItem;

    /**
     * Set only on travel legs as "from => to"; the first leg starts from property 0, whose name is
     * "".
     */
    public String routeText;



    public TourItem(int kind)
      {
        this.kind = kind;
      }


    @Override
    public final String toString()
      {
        StringBuilder sb;

        sb = new StringBuilder();
        if (isWork())
          {
            if (loadWorkItem())
              sb.append(workItem.toString());
          }
        else if (kind == 1)
          sb.append("Anfahrt");
        
        return sb.toString();
      }



    public final boolean isWork()
      {
        if(kind == 0) return true;
        return false;
      }


    public final boolean isTravel()
      {
        if(kind == 1) return true;
        return false;
      }


    public final int getPropertyId()
      {
        if (loadWorkItem())
          return workItem.objectId;
        return 0;
      }


    /**
     * A found item is cached, but a failed lookup leaves workItem null, so each later call queries
     * again.
     */
    private boolean loadWorkItem()
      {
        if (workItem != null) return true;
        workItem = WorkItem.findById(workItemId);
        if (workItem == null) return false;
        return true;
      }

    /**
     * Empty for null, zero or negative distances; otherwise the formatted value in brackets with
     * "km".
     */
    public final String getDistanceText()
      {
        StringBuilder sb;

        if (distanceKm == null || distanceKm.signum() != 1) return "";
        sb = new StringBuilder("[");
        sb.append(NumberParser.format(distanceKm, -1) + " km]");

         return sb.toString();
      }

    /**
     * Work entries count the item's preDuration, not its duration; travel legs count
     * travelMinutes.
     */
    public final int getDurationMinutes()
      {
        if (isWork())
          {
            if (!loadWorkItem()) return 0;
            return workItem.preDuration;
          }
        else
          if (isTravel()) return travelMinutes;

        return 0;
      }


    public final String getWorkItemSchedule()
      {
        if (!loadWorkItem()) return "";

        return workItem.getScheduleText();
        
      }


    public final void save()
      {
        InsertUpdateQuery iuq;

        // Without a loaded work item nothing is written, which also skips travel legs.
        if (workItem == null) return;
        
        iuq = new InsertUpdateQuery(id, "R_HM_TOURITEMS");
        iuq.put("ID_ARBEIT", workItem.id, true);
        
        iuq.put("ID_TOUR", tourId);
        iuq.put("NR", position);

        id = iuq.getId();
      }



    public static ArrayList findByTour(int tourId)
      {
        DbQuery q;
        TourItem itm;
        ArrayList list;


        q = Main.getSecondaryConnection();
        q.executeSqlLogged("SELECT * FROM R_HM_TOURITEMS WHERE ID_TOUR=" + tourId + " ORDER BY NR ASC");

        list = new ArrayList();
        
        while (q.nextRow())
          {
            // Every loaded entry is work (kind 0).
            itm = new TourItem(0);
            itm.id = q.getIntField("ID");
            itm.workItemId = q.getIntField("ID_ARBEIT");
            itm.tourId = q.getIntField("ID_TOUR");

            list.add(itm);
          }

        return list;
      }


    /**
     * Fixer Termin?
     */
    public final boolean isFixedDate()
      {
        if (!loadWorkItem()) return false;
        return workItem.fixedDate;
      }


    /**
     * Work: schedule, end date and "(verb.)" if fixed, then work text and tenant on their own
     * lines; travel: route and distance text.
     */
    public final String buildDescription()
      {
        TextUtil u = new TextUtil();
        if (isWork())
          {
            if (loadWorkItem())
              {
                u.appendIfNotEmpty(null, workItem.getScheduleText(), " ");
                u.appendIfNotEmpty(null, workItem.getEndDateText(), null);
                if (workItem.fixedDate)
                  u.appendIfNotEmpty(" ", "(verb.)", null);

                u.appendIfNotEmpty("\n", workItem.toString(), "\n");
                u.appendIfNotEmpty("Mieter: ", workItem.getTenantLabel(), "\n");
              }
          }
        else
          if (kind == 1)
            u.appendIfNotEmpty(null, "Anfahrt: " + routeText, " " + getDistanceText());

        return u.toString();
      }
  }
