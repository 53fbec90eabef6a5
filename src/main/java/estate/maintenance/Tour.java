/*
 * Holds a maintenance tour: a header row in R_HM_TOUREN plus an ordered list of work entries.
 * findById loads the header and then the entries through TourItem.findByTour; addWorkItem appends
 * work without duplicates; save writes the header first so its id can be given to each entry.
 * getPlannedItems inserts travel legs between work at different properties and stamps cumulative
 * start times, and getTotalDuration sums durations over that planned list.
 */
package estate.maintenance;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.util.TextUtil;
import app.model.employee.Employee;

import java.util.ArrayList;
import java.util.Calendar;

public final class Tour
  {
    /**
     * 0 until save inserts the row or findById loads it; toString shows "neue Tour" only then.
     */
    private int id;

    public Calendar start;

    public String name;
    public String remarks;

    public int worker1Id;
    public int worker2Id;
    public int worker3Id;
    public int worker4Id;



    /**
     * Holds work entries (kind 0) only; travel legs are rebuilt by each getPlannedItems call and
     * never stored here, so save does not write them.
     */
    private ArrayList items;


    public Tour()
      {
        items = new ArrayList();
      }


    private void addItem(TourItem itm)
      {
        if (items == null) items = new ArrayList();
        items.add(itm);
      }



    /**
     * Example: entries at properties 5, 5, 8 give travel 0→5, work, work, travel 5→8, work,
     * because last starts at 0 and a leg is added only when the property changes.
     */
    public final ArrayList getPlannedItems()
      {
        ArrayList alist;
        TourItem itm, tmp;
        Distance dis;
        int last;
        Calendar cal;

        // A missing start is set to now, and that value stays in the field.
        if (start == null) start = Calendar.getInstance();

        alist = new ArrayList();
        last = 0;
        for (Object o : items)
          {
            itm = (TourItem) o;
            if (itm.getPropertyId() != last)
              {
                // Anfahrtsinfo
                tmp = new TourItem(1);
                // Distance.findBetween returns an object for every pair passed in.
                dis = Distance.findBetween(last, itm.getPropertyId());
                tmp.distanceKm = dis.km;
                tmp.fromPropertyId = dis.id;
                tmp.travelMinutes = dis.minutes;
                tmp.routeText = Property.getNameById(last) + " => " + Property.getNameById(itm.getPropertyId());
                alist.add(tmp);
              }
            alist.add(itm);
            last = itm.getPropertyId();
          }

        // Startzeiten berechnen kumuliert
        cal = Calendar.getInstance();
        cal.setTimeInMillis(start.getTimeInMillis());
        // Each call restamps startTime, also on the stored work entries.
        for (Object o : alist)
          {
            itm = (TourItem) o;
            if (itm.startTime == null) itm.startTime = Calendar.getInstance();
            itm.startTime.setTimeInMillis(cal.getTimeInMillis());
            // Adds each entry's minutes; the lenient Calendar carries minutes past 59 into hours,
            // so 08:00 with a 20-minute leg then a 45-minute job stamps 08:00, 08:20 and 09:05.
            cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + itm.getDurationMinutes());
          }

        return alist;
      }



    /**
     * Work whose id is already in the tour is ignored.
     */
    public final void addWorkItem(WorkItem itm)
      {
        TourItem titm;

   
        for (Object o : items)
          {
            titm = (TourItem) o;
            if (itm.id == titm.workItemId) return;
          }

        titm = new TourItem(0);
        titm.workItemId = itm.id;
        addItem(titm);
      }


    public final void save()
      {
        InsertUpdateQuery iuq;
        TourItem itm;
        int pos;

        iuq = new InsertUpdateQuery(id, "R_HM_TOUREN");
        iuq.put("BEGINN", start, true);
        iuq.put("BEZEICHNUNG", name);
        iuq.put("BEMERKUNGEN", remarks);
        iuq.put("ID_MITARBEITER1", worker1Id, true);
        iuq.put("ID_MITARBEITER2", worker2Id, true);
        iuq.put("ID_MITARBEITER3", worker3Id, true);
        iuq.put("ID_MITARBEITER4", worker4Id, true);

        id = iuq.getId();

        // Positions follow list order 0, 1, 2 and are stored as NR; TourItem.save writes only
        // entries whose work item has already been loaded.
        pos = 0;
        for(Object o : items)
          {
            itm = (TourItem) o;
            itm.position = pos++;
            itm.tourId = id;
            itm.save();
          }

      }


    @Override
    public final String toString()
      {
        if (id == 0) return "neue Tour";
        return "";
      }


    /**
     * Null when no header row exists; entries come back in NR order.
     */
    public static Tour findById(int id)
      {
        DbQuery q;
        Tour tour;
        String sql;

        q = Main.getSecondaryConnection();
        sql = "SELECT * FROM R_HM_TOUREN WHERE ID=" + id;
        q.executeSqlLogged(sql);
        if (q.nextRow())
          {
            tour = new Tour();
            tour.id = q.getIntField("ID");
            tour.start = q.getTimestampCalendar("BEGINN");
            tour.name = q.getText("BEZEICHNUNG");
            tour.remarks = q.getText("BEMERKUNGEN");
            tour.worker1Id = q.getIntField("ID_MITARBEITER1");
            tour.worker2Id = q.getIntField("ID_MITARBEITER2");
            tour.worker3Id = q.getIntField("ID_MITARBEITER3");
            tour.worker4Id = q.getIntField("ID_MITARBEITER4");

            for(Object o : TourItem.findByTour(id))
              tour.addItem((TourItem) o);
            
            return tour;
          }

        return null;
      }


    /**
     * Includes travel minutes, and calls getPlannedItems, which may set start.
     */
    public final int getTotalDuration()
      {
        ArrayList list;
        TourItem itm;
        int total;

        list = getPlannedItems();
        total = 0;
        for (Object o : list)
          {
            itm = (TourItem) o;
            total += itm.getDurationMinutes();
          }

        return total;
      }


    public final String getWorkerNames()
      {
        TextUtil u = new TextUtil();

        u.appendIfNotEmpty(null, Employee.nameById(worker1Id), null);
        u.appendIfNotEmpty(", ", Employee.nameById(worker2Id), null);
        u.appendIfNotEmpty(", ", Employee.nameById(worker3Id), null);
        u.appendIfNotEmpty(", ", Employee.nameById(worker4Id), null);
        
        return u.toString();
      }
  }
