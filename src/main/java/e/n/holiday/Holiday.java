/*
 * Reads holiday rows from DP_FEIERTAGE into simple objects with public fields; findById runs a
 * query for one id through queryHolidays and returns the first result.
 */
package e.n.holiday;

import Control.Main;
import Control.data.DbQuery;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A holiday entry from DP_FEIERTAGE.
 */
public final class Holiday {
    
    /**
     * find by id, null if there is none
     */
    public static Holiday findById(int holidayId){
        String sql = "SELECT * FROM DP_FEIERTAGE WHERE ID="+holidayId;
        // Any exception in the try, including get(0) on an empty list when no row matches, makes
        // the method return null.
        try{
            ArrayList rawdata = queryHolidays(sql);
            return (Holiday)rawdata.get(0);
        }catch(Exception e){
            return null;
        }
    }
    
    
    /**
     * Runs the SQL on the secondary connection and turns each row into a Holiday, in the order the
     * rows arrive; no rows give an empty list.
     */
    private static ArrayList queryHolidays(String sql){
        DbQuery sqlResults = Main.getSecondaryConnection();
        sqlResults.executeSqlLogged(sql);
        ArrayList rawData = new ArrayList();
        
        while(sqlResults.nextRow()){
            Holiday holiday = new Holiday();
            holiday.id = sqlResults.getIntField("ID");
            holiday.name = sqlResults.getText("BEZEICHNUNG");
            holiday.date = sqlResults.getDateCalendar("DATUM");
            holiday.recurring = sqlResults.getBoolean("WIEDERHOLEN");
            
            rawData.add(holiday);
        }
        
        return rawData;
    }
    
    
    
    
    public int id;
    public String name;
    public Calendar date;
    public boolean recurring;

    public Holiday() { }
}
