/*
 * Holds one flight record of an animal (times, places, wind, temperature and coordinates), maps it
 * to and from rows of the TIER_FLUG table, and derives distance, duration and speed from it. save
 * writes every field through a QueryBuilder and stores the resulting id back, while queryFlights
 * turns a SELECT over TIER_FLUG into a list of instances that findById and totalDistance build on.
 * distance, durationMinutes and averageSpeed feed each other, and the text methods turn their
 * results into display strings that are empty when no value can be computed. showMatches is a
 * separate entry point that runs a SearchWorker behind a progress dialog.
 */
package app.animal;

import Control.Main;

import Control.data.DbQuery;
import Control.data.QueryBuilder;

import Tools.NumberParser;
import Tools.calendarui.CalendarPicker;
import Tools.dialogs.ProgressDialog;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;

import app.animal2.Animal;
import app.breeding.ui.BreedingAssistantDialog;
import app.model.ComboItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.DefaultListModel;

import org.jdesktop.swingx.JXTable;

public class AnimalFlight {

    public int flightId;
    public int animalId;
    public String flightNr = new String();
    public String flightName = new String();
    /**
     * start and target are the departure and arrival times; either may be null, in which case
     * durationMinutes reports -1.
     */
    public Calendar start;
    public Calendar target;
    public String remarks = new String();
    public String startPlace = new String();
    public String targetPlace = new String();
    //Wind- und Temperaturdaten
    public int startWindDir;
    /**
     * Wind direction is kept as an int and speeds and temperatures as floats, written and read
     * with the matching typed field calls in save and queryFlights.
     */
    public float startWindSpeed;
    public float startTemp;
    public int targetWindDir;
    public float targetWindSpeed;
    public float targetTemp;
    //Koordinaten
    public double startLon;
    /**
     * A value of exactly 0 in any of the four coordinates makes distance treat the flight as
     * having no position and return 0.
     */
    public double startLat;
    public double targetLon;
    public double targetLat;

    //--------------------------------------------------------
    public static void showMatches(final Animal animal, final String where, final boolean calculate, final BreedingAssistantDialog dlg, final JXTable table) {
        // The dialog is created first and handed to the worker, which reports progress and checks
        // for cancellation through it; the dialog is given the worker before it is shown.
        ProgressDialog pd = new ProgressDialog();
        SearchWorker searchWorker = new SearchWorker(pd, where, dlg, animal, calculate, table);
        pd.setWorker(searchWorker);
        pd.setVisible(true);
    }

    //--------------------------------------------------------
    public void save() {
        // prepareWithId gets the current flightId, and after executeCommand the id the builder
        // reports is written back, so the object afterwards carries the id of the row it was saved
        // to.
        DbQuery query = Main.getSecondaryConnection();
        QueryBuilder qb = new QueryBuilder();

        qb.prepareWithId("TIER_FLUG", this.flightId);
        qb.addIntField("ID_TIER", this.animalId);
        qb.addStringSetting("flugnr", this.flightNr);
        qb.addStringSetting("flugname", this.flightName);
        // START is wrapped in double quotes as a delimited SQL identifier, and queryFlights reads
        // it under the same quoted label.
        qb.addDateTimeField("\"START\"", this.start);
        qb.addDateTimeField("ZIEL", this.target);
        qb.addStringSetting("BEMERKUNGEN", this.remarks);
        qb.addStringSetting("START_ORT", this.startPlace);
        qb.addStringSetting("ZIEL_ORT", this.targetPlace);
        qb.addIntField("START_WINDRICHTUNG", this.startWindDir);
        qb.addFloatField("START_WINDGESCHWINDIGKEIT", this.startWindSpeed);
        qb.addFloatField("START_TEMPERATUR", this.startTemp);
        qb.addIntField("ZIEL_WINDRICHTUNG", this.targetWindDir);
        qb.addFloatField("ZIEL_WINDGESCHWINDIGKEIT", this.targetWindSpeed);
        qb.addFloatField("ZIEL_TEMPERATUR", this.targetTemp);
        qb.addDoubleField("START_LAENGE", this.startLon);
        qb.addDoubleField("START_BREITE", this.startLat);
        qb.addDoubleField("ZIEL_LAENGE", this.targetLon);
        qb.addDoubleField("ZIEL_BREITE", this.targetLat);

        qb.build();

        query.executeCommand(qb);
        this.flightId = qb.getId();
    }

    //--------------------------------------------------------
    /** Führt eine Abfage der TIER_FLUG Tabelle durch und liest ein Array von Flügen aus */
    private static ArrayList queryFlights(String sql) {
        // A null statement yields null rather than an empty list; any other statement yields a
        // list, empty when no row matches.
        if (sql == null) return null;
        DbQuery query = Main.getConnection().createQuery();
        query.executeSqlText(sql);
        ArrayList flights = new ArrayList(1);
        while (query.nextRow()) {
            // Each row becomes a new instance filled column by column, mirroring the columns save
            // writes.
            AnimalFlight flight = new AnimalFlight();

            flight.flightId = query.getIntField("id");
            flight.animalId = query.getIntField("id_tier");
            flight.flightName = query.getText("FLUGNAME");
            flight.flightNr = query.getText("flugnr");
            flight.start = query.getCalendarObject("\"START\"");
            flight.target = query.getCalendarObject("ZIEL");
            flight.remarks = query.getText("BEMERKUNGEN");
            flight.startPlace = query.getText("START_ORT");
            flight.targetPlace = query.getText("ZIEL_ORT");
            flight.startWindDir = query.getIntField("START_WINDRICHTUNG");
            flight.startWindSpeed = query.getFloat("START_WINDGESCHWINDIGKEIT");
            flight.startTemp = query.getFloat("START_TEMPERATUR");
            flight.targetWindDir = query.getIntField("ZIEL_WINDRICHTUNG");
            flight.targetWindSpeed = query.getFloat("ZIEL_WINDGESCHWINDIGKEIT");
            flight.targetTemp = query.getFloat("ZIEL_TEMPERATUR");
            flight.startLon = query.getDouble("START_LAENGE");
            flight.startLat = query.getDouble("START_BREITE");
            flight.targetLon = query.getDouble("ZIEL_LAENGE");
            flight.targetLat = query.getDouble("ZIEL_BREITE");

            flights.add(flight);
        }
        return flights;
    }

    //--------------------------------------------------------
    /** Ließt einen einzelnen Flug aus der Datenbank nachdem die ID übergeben wurde 
     * oder gibt null zurück, wenn kein Flug mit dieser ID gefunden wurde */
    public static AnimalFlight findById(int flightId) {
        // firstOrNull keeps the first matching row, or returns null when the id matched nothing.
        String sql = "SELECT * FROM TIER_FLUG WHERE id=" + flightId;
        return firstOrNull(queryFlights(sql));
    }

    //--------------------------------------------------------
    //privater Zusatz, um sicherzugehen, dass ein Eintrag zurückgegeben wird
    private static AnimalFlight firstOrNull(ArrayList flights) {
        // An empty list makes get(0) throw and a null list throws as well; both are caught and
        // turned into null.
        try {
            return (AnimalFlight) flights.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    //---Berechnungen---------------------------------------------------
    public double distance() {
        // Any coordinate equal to exactly 0 counts as missing, so such a flight reports 0 km;
        // otherwise NumberParser.distanceKm computes the kilometres from the four values.
        if (this.startLat == 0 || this.startLon == 0 || this.targetLat == 0 || this.targetLon == 0) {
            return 0;
        }

        return NumberParser.distanceKm(this.startLat, this.startLon, this.targetLat, this.targetLon);
    }

    public double durationMinutes() {
        // Returns -1 when either time is missing or the target lies before the start; equal times
        // give 0.
        if (this.start == null) {
            return -1;
        }
        if (this.target == null) {
            return -1;
        }
        if (this.start.getTimeInMillis() > this.target.getTimeInMillis()) {
            return -1;
        }

        // Example: start 10:00 and target 11:30 on the same day give 5,400,000 ms, which divided
        // by 60,000 is 90 minutes.
        double millis = CalendarPicker.differenceMillis(this.start, this.target);
        return millis / 60000.0;
    }

    public double averageSpeed() {
        // The -1 failure value and a zero duration both end here with 0.0, which also keeps the
        // division below from dividing by zero.
        double min = this.durationMinutes();
        if (min <= 0.0) {
            return 0.0;
        }
        double h = min / 60.0;
        double km = this.distance();
        if (h <= 0 || km == 0) {
            return 0.0;
        }
        // Example: 90 minutes is 1.5 h; with 120 km this returns 80 km/h.
        return km / h;
    }

    public String distanceText() {
        // A distance of 0, including the missing-coordinate case, gives an empty string instead of
        // a "0 km" text.
        double d = this.distance();
        if (d <= 0.0) {
            return new String();
        }
        return NumberFormats.formatFraction(d, 1) + " km";
    }

    public String durationText() {
        // The -1 failure value and a zero duration both yield an empty string.
        double minutes = durationMinutes();
        if (minutes <= 0.0) {
            return new String();
        }
        //Minuten auf ganze Zahlen runden:
        long rounded = Math.round(minutes);
        // Example: 135.4 minutes rounds to 135, which splits into 2 hours and 15 minutes and gives
        // "2 Std. 15 min.".
        long hours = rounded / 60;
        long mins = rounded - 60 * hours;

        return hours + " Std. " + mins + " min.";
    }

    public String speedText() {
        /** Zeigt die Durchschnittsgeschwindigkeit des Fluges in km/h und m/s */
        double avg = this.averageSpeed();
        if (avg == 0.0) {
            return new String();
        }
        // km/h becomes m/s by dividing by 3.6, so 80 km/h gives about 22.2 m/s; a tab separates
        // the two figures in the text.
        double mps = avg / 3.6;
        String kmh = NumberFormats.formatFraction(avg, 1) + " km/h";
        String ms = NumberFormats.formatFraction(mps, 1) + " m/s";
        return kmh + "\t(" + ms + ")";
    }

    //--------------------------------------------------------
    //Karte anzeigen
    public void openMap() {
        // Each location is built as "lat,lon" followed by the place name in parentheses; both go
        // with the options for a straight line and a pigeon marker to NumberParser.buildMapUrl,
        // and the resulting address is opened in the browser.
        String startLoc = this.startLat + "," + this.startLon;
        String targetLoc = this.targetLat + "," + this.targetLon;
        if (startLoc.length() > 1) {
            startLoc = startLoc + "(" + this.startPlace + ")";
        } else {
            startLoc = startPlace;
        }
        if (targetLoc.length() > 1) {
            targetLoc = targetLoc + "(" + this.targetPlace + ")";
        } else {
            targetLoc = this.targetPlace;
        }
        String[] locationArray = new String[2];
        locationArray[0] = startLoc;
        locationArray[1] = targetLoc;
        HashMap optionsMap = new HashMap();
        optionsMap.put("linear", "true");
        optionsMap.put("marker", "pigeon");
        String uri = NumberParser.buildMapUrl(locationArray, optionsMap);

        FileUtil.openUrlInBrowser(uri);
    }

    public static DefaultListModel startPlaces() {
        // startPlaces and targetPlaces differ only in the column they pass to placeList.
        return placeList("start_ort");
    }

    public static DefaultListModel targetPlaces() {
        return placeList("ziel_ort");
    }

    /** Gibt alle im entsprechenden Feld von TIER_FLUG eingetragenen Orte zurück */
    private static DefaultListModel placeList(String field) {
        // Passes 500, the table and the id column to NumberParser.queryRows; every returned entry
        // is cast to ComboItem, so an entry of another type would throw ClassCastException.
        ArrayList orte = NumberParser.queryRows(500, "TIER_FLUG", "id", field, null);
        DefaultListModel model = new DefaultListModel();
        for (Object entry : orte) {
            model.addElement((ComboItem) entry);
        }
        return model;
    }

    public static int countForAnimal(int animalId) {
        // The while loop returns on the first row, so 0 comes back only when the query yields no
        // row at all.
        DbQuery query = Main.getSecondaryConnection();
        String sql = "SELECT COUNT(ID) AS ANZAHL FROM TIER_FLUG WHERE ID_TIER=" + animalId;
        query.executeSqlLogged(sql);
        while (query.nextRow()) {
            return query.getIntField("ANZAHL");
        }
        return 0;
    }

    public static double totalDistance(int animalId) {
        // Flights with a zero coordinate add 0 km to the total, and an animal without flights
        // gives 0.
        ArrayList flights = AnimalFlight.queryFlights("SELECT * FROM TIER_FLUG WHERE ID_TIER = " + animalId + " ORDER BY ZIEL ASC");
        double dist = 0;
        for (Object o : flights) {
            AnimalFlight flg = (AnimalFlight) o;
            dist = dist + flg.distance();
        }
        return dist;
    }
}
