package Tools.appointments;

import Control.LookAndFeelSettings;
import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.dialogs.FormDialog;

import app.animal.AnimalRecords;
import app.billing.documents.Document;
import app.contacts.AppUtils;
import app.dates.model.DateAppellationKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JMenu;

/**
 * Appointment list entry; natural order via compareTo, persisted in TERMINE with links in
 * TERMINE_LINKS.
 */
public final class Appointment implements Comparable
{
    /*
     * Public member variables
     */
    public int id;
    public String text;
    public String notes;
    public String category;
    public Calendar begin;
    public Calendar end;
    /**
     * Null means no reminder; scheduleReminder ignores such entries.
     */
    public Calendar remindAt; // Zeitpunkt, um Erinnerung anzuzeigen
    public Object tag;
    
    /*
     * Private member variables
     */
    private int userId; // id of user that created/last saved this item
    /**
     * Loaded lazily by getLinks; null until first access.
     */
    private ArrayList links;
    
    /*
     * Static members
     */
    
    protected static ArrayList pending; // ArrayList<Appointment>
    
    /**
     * Keyed by appointment id; an id already present is never scheduled twice.
     */
    private static HashMap timers; // <int, Timer>
    private static JButton reminderButton;
    
    /** Button für Erinnerungen setzen und anstehende Erinnerungen einplanen */
    public static void bindButton(JButton button)
    {
        // Stored before the Collector check, so updateButtonText can still use it in that mode.
        reminderButton = button;
        button.setText("");
        
        // Returns before timers is created, so scheduleReminder must not run in Collector mode or
        // it would hit a null map.
        if(Main.getRuntimeMode().hasMode("Collector"))
        {
            // Im Collector-Modus keine Erinnerungen
            return;
        }
        
        if(timers == null)
        {
            // lazy HashMap init
            timers = new HashMap();
        }

        // SELECT * FROM TERMINE WHERE (ERINNERN_AB <= now()+7 day) AND (BEGINN >= now() OR ENDE >= now())
        QueryBuilder query=new QueryBuilder("TERMINE");
        Calendar now=Calendar.getInstance();
        // Same one-week window that scheduleReminder uses, so loaded rows match what it will
        // accept.
        Calendar inAWeek=CalendarPicker.addField(now,7,Calendar.DATE);
        query.addComparison("ERINNERN_AB","<=",inAWeek);

        // (BEGINN >= now() OR ENDE >= now())
        QueryBuilder check=new QueryBuilder();
        check.setConjunction("OR");

        //ENDE Oder BEGINN >= now()
        check.addComparison("BEGINN",">=",now);
        check.addComparison("ENDE", ">=", now);
        // Wrapped as one clause so the OR stays grouped against the ERINNERN_AB condition.
        query.addCondition(check.getConditionText(), true);
        
        ArrayList list=loadAppointments(query.selectAll());

        // Extra entries join the list and pass through the same scheduling checks.
        if(Main.getRuntimeMode().hasMode("Breeder"))
        {
            list.addAll(AnimalRecords.listBreeds());
        }
        // The calendar's reminders (DATE_REMINDER) join the list the same way.
        list.addAll(DateAppellationKeys.listReminders(-1));

        Iterator iter=list.iterator();
        while(iter.hasNext())
        {
            Appointment app=(Appointment)iter.next();
            scheduleReminder(app);
        }
    }
    
    /** Reminder-Fenster anzeigen */
    public static void showReminders()
    {
        // Nothing pending means no dialog and the button highlight stays as it is.
        if(pending == null || pending.isEmpty())
        {
            return;
        }
        
        // Opening the panel counts as acknowledging, so the highlight is cleared first.
        LookAndFeelSettings.setComponentHighlight(reminderButton,false);
        ReminderPanel panel=new ReminderPanel(true);
        panel.relayout();
        FormDialog.showForm(panel);
    }
    
    /** Erinnerung in der Liste löschen (falls vorhanden) */
    private static void removeById(int id)
    {
        // Unsaved items (id 0) are never matched, so they can be added repeatedly.
        if(id == 0)
        {
            return;
        }
        if(pending == null)
        {
            return;
        }

        Iterator iter=pending.iterator();
        while(iter.hasNext())
        {
            Appointment app=(Appointment)iter.next();
            if(id == app.id)
            {
                // Returns right after removal, so modifying the list during iteration never
                // reaches another next().
                pending.remove(app);
                updateButtonText();
                return;
            }
        }
    }
    
    /** Erinnerung anzeigen */
    public static void addReminder(Appointment app)
    {
        // Lazily created, so removeById and showReminders must tolerate null.
        if(pending == null)
        {
            pending=new ArrayList();
        }
        
        /*
         * Falls bereits eine Erinnerung vorhanden ist, 
         * wird die alte Erinnerung gelöscht
         */
        removeById(app.id);
        
        pending.add(app);
        LookAndFeelSettings.setComponentHighlight(reminderButton, true);
        updateButtonText();
    }
    
    /**
     * Sets e.g. "1 Erinnerung" or "3 Erinnerungen"; any exception is swallowed, so a missing
     * button only skips the label.
     */
    private static void updateButtonText()
    {
        try
        {
            int count=pending.size();
            String text=count + " Erinnerung";
            if(count > 1)
            {
                text = text + "en";
            }
            reminderButton.setText(text);
            ((JMenu)null).setText(text);
        }catch(Exception e){}
    }
    
    /*
     * public member functions
     */
    
    /** In Datenbank speichern */
    public final void save()
    {
        // Id 0 inserts a new row, otherwise the existing row is updated.
        InsertUpdateQuery query=new InsertUpdateQuery(id, "TERMINE");
        query.put("BEGINN", begin, true);
        query.put("ENDE", end, true);
        query.put("ERINNERN_AB", remindAt, true);
        query.put("KATEGORIE", category);
        query.put("TEXT", text);
        query.put("BEMERKUNGEN", notes);
        
        // A missing creator is filled before writing, so ID_USER is never stored as zero or
        // negative here.
        if(userId <= 0)
        {
            userId = Main.getSchemaVersion();
        }
        query.put("ID_USER", userId);
        
        // Must come before the link loop, because new links need this appointment's id.
        id = query.getId();
        
        ArrayList ls=getLinks();
        Iterator iter=ls.iterator();
        while(iter.hasNext())
        {
            AppointmentLink link=(AppointmentLink)iter.next();
            // Only links not yet stored are written; existing links keep their rows.
            if(link.id == 0)
            {
                link.appointmentId = id;
                query = new InsertUpdateQuery(link.id, "TERMINE_LINKS");
                query.put("ID_OBJEKT", link.objectId);
                query.put("ID_TERMIN", link.appointmentId);
                query.put("OBJEKT_TYP", link.objectType);
                link.id = query.getId();
            }
        }
        
        /*
         * Wenn eine Erinnerung gesetzt ist,
         * wird sie gleich eingeplant
         */
        scheduleReminder(this);
    }
    
    /*
     * private static functions
     */
    
    /**
     * Liste mit Appointment-Objekten laden
     * @param sql SQL-Statement
     * @return ArrayList gefüllt mit Appointment-Objekten.
     * List is empty if the statement returns no rows.
     */
    private static ArrayList loadAppointments(String sql)
    {
        // Uses the secondary connection, so the query does not disturb a result set open on the
        // main one.
        DbQuery query=Main.getSecondaryConnection();
        query.executeSqlLogged(sql);

        ArrayList list=new ArrayList();

        while(query.nextRow())
        {
            Appointment appoint=new Appointment();
            appoint.id = query.getIntField("ID");
            appoint.begin = query.getCalendarObject("BEGINN");
            appoint.end = query.getCalendarObject("ENDE");
            appoint.remindAt = query.getCalendarObject("ERINNERN_AB");
            appoint.category = query.getText("KATEGORIE");
            appoint.text = query.getText("TEXT");
            appoint.notes = query.getText("BEMERKUNGEN");
            appoint.userId = query.getIntField("ID_USER");

            /*
             * Verknüpfungen werden erst bei Bedarf geladen
             */

            list.add(appoint);
        }

        // Fazit: Ob die Liste leer ist oder Appointments enthält, muss nun
        // jeder aufrufende selbst prüfen.

        return list;
    }

    /**
     * The first call loads from the database using the current id; for an unsaved item that is id
     * 0.
     */
    public final ArrayList getLinks()
    {
        if(links == null)
        {
            links = AppointmentLink.loadLinksForAppointment(id);
        }
        return links;
    }
    
    /**
     * Erinnerung aktivieren
     */
    public static void scheduleReminder(Appointment app)
    {
        if(app.remindAt == null)
        {
            return;
        }
        if(app.isPast())
        {
            return;
        }
        // An already scheduled id is skipped, so a changed reminder time does not move an existing
        // timer.
        if(timers.containsKey(app.id))
        {
            return;
        }
        
        Calendar now=Calendar.getInstance();
        
        /*
         * Prüfen ob Erinnerung zu weit in der Zukunft liegt
         */
        
        // now+1 Woche
        Calendar lazy=CalendarPicker.addField(now,7,Calendar.DATE);
        
        // Reminders more than a week away are dropped; they are picked up again by a later
        // bindButton run.
        if(app.remindAt.getTimeInMillis() > lazy.getTimeInMillis())
        {
            // Erinnerung später als 1 Woche einplanen : Ignorieren
            return;
        }
        
        /*
         * Prüfen, ob die Erinnerung schon abgelaufen ist
         */
        else if(app.remindAt.getTimeInMillis() < now.getTimeInMillis())
        {
            // Bereits abgelaufen -> Einfach anzeigen
            addReminder(app);
            return;
        }
        
        ReminderTask task=new ReminderTask(app);
        // Each reminder gets its own Timer thread; delete cancels it by id.
        Timer timer=new Timer();
        timer.schedule(task, app.remindAt.getTime());
        timers.put(app.id, timer);
    }
    
    /**
     * Liste von Terminen und Notizen, die mit dem angegebenen
     * Objekt verknüpft ist, anfordern.
     *
     * @param type der Objekt-Typ, nach dem gefiltert werden soll.
     * @param objektId ID des Objekt, nach dem gefiltert werden soll,
     * der Name der Tabelle ist gegeben durch den Objekt-Typ.
     *
     * @return ArrayList mit Appointment-Objekten
     */
    public static ArrayList loadForObject(int type,int objektId)
    {
        // Only logged; the query still runs without the link filter and returns all entries.
        if(objektId <= 0)
        {
            System.err.println("Fehler bei Termine & Notizen: Objekt-ID="+objektId);
        }
        
        QueryBuilder query = new QueryBuilder("TERMINE");
        
        if(objektId > 0 && type > 0)
        {
            // SELECT * FROM TERMINE WHERE ID IN(...)
            String terminIDs="ID IN (SELECT ID_TERMIN FROM TERMINE_LINKS"
                             +" WHERE ID_OBJEKT="+objektId+" AND OBJEKT_TYP="+type+")";
            query.addCondition(terminIDs,true);
        }
        
        query.setOrderBy("BEGINN DESC");
        ArrayList list=loadAppointments(query.selectAll());
        // Type 1 also merges in document overview items for the same object id.
        if(type == 1)
        {
            // Mit Objekt verbundene Dokumente suchen
            
            ArrayList docs=Document.buildOverviewItems(objektId);
            list.addAll(docs);
        }
        return list;
    }
    
    
    /** Löscht den Termin */
    public final void delete()
    {
        // Id is read before it is reset to 0, so the timer and the row can still be found.
        int myId=id;
        if(timers != null)
        {
            Timer timer=(Timer)timers.get(myId);
            if(timer != null)
            {
                timer.cancel();
                timers.remove(myId);
            }
        }
        
        removeById(id);
        
        AppUtils.deleteById("TERMINE",id);
        // Marks the object as unsaved; a later save would insert a new row.
        id = 0;
    }
    
    /** Verknüpfung zu anderem Objekt löschen */
    public final void removeLink(AppointmentLink link)
    {
        if(link == null)
        {
            return;
        }
        if(link.id > 0)
        {
            AppUtils.deleteById("TERMINE_LINKS", link.id);
        }
        // Also drops unsaved links that never had a row.
        getLinks().remove(link);
    }

    /** Neue Verknüpfung hinzufügen. 
     * Falls diese Verknüpfung schon existiert, passiert nichts. */
    public final void addLink(int type,int objId)
    {
        // Ensures links is loaded before it is scanned for duplicates.
        if(links == null)
        {
            getLinks();
        }
        
        Iterator iter=links.iterator();
        while(iter.hasNext())
        {
            AppointmentLink link=(AppointmentLink)iter.next();
            if(link.objectType == type && link.objectId == objId)
            {
                // Abbrechen, falls diese Verknüpfung schon existiert
                return;
            }
        }
        
        AppointmentLink link=new AppointmentLink(type,objId);
        links.add(link);
    }
    
    /** überprüfen, ob der Termin vergangen ist */
    public final boolean isPast()
    {
        Calendar now=Calendar.getInstance();
        if(end != null)
        {
            // The check is negated: entries that do have a time of day and end today count as not
            // past.
            if(isAllDay() == false && CalendarPicker.isToday(end))
            {
                // Ganztägige Termine, die Heute enden, sind nicht vergangen
                return false;
            }
            
            // Termin endet zu einer fixen Zeit
            if(end.compareTo(now) < 0)
            {
                return true;
            }
        }
        else if(begin != null)
        {
            if(isAllDay() == false && CalendarPicker.isToday(begin))
            {
                // Ganztägige Termine, die Heute beginnen, sind nicht vergangen
                return false;
            }

            // Kein Endzeitpunkt -> Nach Startzeitpunkt richten
            if(begin.compareTo(now) < 0)
            {
                return true;
            }
        }
        
        // With neither begin nor end, an entry is never past.
        return false;
    }
    
    /** Hat der Termin eine Uhrzeit? (Beginn liegt nicht auf Tagesanfang) */
    public final boolean isAllDay()
    {
        if(begin == null)
        {
            return false;
        }
        
        Calendar day=Calendar.getInstance();
        day.setTimeInMillis(begin.getTimeInMillis());
        CalendarPicker.normalize(day);
        
        if(begin.getTimeInMillis() == day.getTimeInMillis())
        {
            return false;
        }
        return true;
    }

    /**
     * Copies text, category and links but not id, dates or reminder, so the copy saves as a new
     * entry.
     */
    final public Appointment copy()
    {
        Appointment dupe=new Appointment();
        dupe.text = text;
        dupe.notes = notes;
        dupe.category = category;
        
        Iterator iter=getLinks().iterator();
        while(iter.hasNext())
        {
            AppointmentLink link=(AppointmentLink)iter.next();
            dupe.addLink(link.objectType, link.objectId);
        }
        
        return dupe;
    }

    /** Text (Titel) der Notiz anzeigen */
    @Override
    final public String toString()
    {
        return text;
    }

    public static Comparator comparator()
    {
        return new Comparator()
        {
            @Override
            public int compare(Object a, Object b)
            {
                return ((Appointment) a).compareTo(b);
            }
        };
    }


    /** Sortier-Reihenfole der Liste festlegen */
    @Override
    public final int compareTo(Object o)
    {
        Appointment other=(Appointment) o;
        Appointment one=this;
        
        // A timed entry sorts before an untimed one; two timed entries compare equal.
        if(one.isAllDay() == false)
        {
            if(other.isAllDay())
            {
                // Ganztägige Ereignisse haben immer Vorrang
                return -1;
            }
        }
        else
        {
            if(other.isAllDay() == false)
            {
                return 1;
            }
            // Für ganztägige Ereignisse wird der Beginn ignoriert
            long advance=one.begin.getTimeInMillis() - other.begin.getTimeInMillis();
            if(advance > 0)
            {
                return 1;
            }
            else if(advance < 0)
            {
                return -1;
            }
        }
        return 0;
    }
}
// End of Appointment.java
