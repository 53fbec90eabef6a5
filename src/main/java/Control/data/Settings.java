package Control.data;

import Control.AppPaths;
import Control.Main;

import Tools.calendarui.CalendarPicker;
import Tools.util.NumberFormats;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

public final class Settings {

    /**
     * Caches aktuelle Einstellungen, die ständig verwendet werden.
     */
    private static HashMap cache = new HashMap();
    
    /** (boolean) Schnellsuche benutzen */
    public static String keyTypeSearch = "TypeSearch";
    
    public static String keyShowStartUp = "ShowStartUp";
        
    public static String keySortAlphaNum = "SortAlphaNum";

    public static String keySchweizerRunden = "SchweizerRunden";
	
    /**
     * Benutzt der Anwender die Schnellsuche? Steht in Tabelle SETTINGS in Spalte VAL.
     * 
     * TypeSearch
     */
    public static boolean isTypeSearchEnabled() {
        if (AppPaths.isRestrictedHost())
            return false;
        return getBoolean(keyTypeSearch, true);
    }

    public static boolean getBoolean(String key, boolean standardVal) {
        // A cache hit skips the database, so a value changed elsewhere is not seen until this
        // cache entry is replaced.
        Object cachedVal = cache.get(key);
        if (cachedVal instanceof Boolean) {
            return ((Boolean) cachedVal).booleanValue();
        }
        boolean val = getGlobalBoolean(key, standardVal);
        cache.put(key, val);
        return val;
    }
    
    public static String getString(String key) {
        if (key == null) {
            return null;
        }
        Object cachedVal = cache.get(key);
        if (cachedVal instanceof String || cachedVal instanceof Integer) {
            return String.valueOf(cachedVal);
        }
        // A null result is cached but looks like a miss, so it is queried again on every call. A
        // cached value other than a String or Integer makes this return null.
        if (cachedVal == null) {
            String val = getGlobalString(key, true);
            cache.put(key, val);
            return val;
        }
        return null; 
    }
    
    public static BigDecimal getDecimal(String key, BigDecimal standardVal) {
        String strVal = getString(key);
        if (strVal == null) {
            return standardVal;
        }
        return NumberFormats.parseDecimalOrZero(strVal, false);
    }

    /** 
     * Stores a Boolean, Integer, String or Calendar value to the database.  
     * Note: This method won't execute if the value remains the same.
     * @see saveValue
     */
    public static void setValue(String key, Object val) {
        // The write is skipped only when the cached value equals the new one; a key that was never
        // cached is always written.
        Object cachedVal = cache.get(key);
        if (cachedVal != null) {
            if (cachedVal.equals(val)) {
                return;
            }
        }
        cache.put(key, val);
        saveValue(key, val);
    }

    /** 
     * Stores a Boolean, Integer, String or Calendar value to the database.
     * Note: Use setValue if you may set the value several times with constant values.
     * @see setValue
     */
    public static void saveValue(String key, Object val) {
        if (val instanceof Boolean) {
            boolean bval = ((Boolean) val).booleanValue();
            // Booleans are stored as "1" or "0", matching the readers, which treat only "1" as
            // true.
            val = bval ? "1" : "0";
        } else if (val instanceof Calendar) {
        	val = CalendarPicker.formatSqlDate((Calendar) val);
        }
        storeSetting(key, String.valueOf(val), 0);
    }

    /** 
     * Stores a user related Boolean, Integer  or String value to the database. 
     */
    public static void saveUserValue(String key, Object val) {
        if (val instanceof Boolean) {
            boolean bval = ((Boolean) val).booleanValue();
            val = bval ? "1" : "0";
        }
        // User settings use Main.getSchemaVersion() as the user id; global settings use 0.
        storeSetting(key, String.valueOf(val), Main.getSchemaVersion());
    }

    /** 
     * Save a value to the settings table. A value with same userId and key
     * will be overwritten.
     */
    private static void storeSetting(String key, String val, int userId) {
        DbQuery s2 = Main.getConnection().createQuery();
        try {
            QueryBuilder builder = new QueryBuilder();
            // Stays -1 when no row matches the key and user id.
            int settingId = -1;
            // Prüfen, ob value gesetzt?
            s2.setSqlStatement("SELECT id FROM SETTINGS WHERE NAME LIKE '" + escapeSql(key) + "' AND USERID=" + userId);
            s2.executeCurrent();
            if (s2.nextRow()) {
                settingId = s2.getIntField("id");
            }
            builder.prepareWithId("SETTINGS", settingId);
            builder.addStringSetting("NAME", key);
            builder.addStringSetting("VAL", val);
            builder.addIntField("USERID", userId); 
            builder.build();
            s2.executeCommand(builder);
        } finally {
            s2.close();
        }
    }

    /**
     * Guckt, ob ein bestimmter allgemeiner Wert schon in der Datenbank hinterlegt wurde, wenn ja,
     * wird er als String zurueckgegeben. Steht in Tabelle SETTINGS in Spalte VAL.
     */
    public static String getGlobalString(String key, boolean mayBeNull) {
        return queryString(key, 0, mayBeNull);
    }
    
    public static Calendar getCalendar(String key) {
    	String string = queryString(key, 0, true);
    	return CalendarPicker.parseSqlDate(string);
    }

    public static boolean getUserBoolean(String key, boolean defaultVal) {
        String strVal = queryString(key, Main.getSchemaVersion(), true);
        if (strVal == null) {
            return defaultVal;
        } else if (strVal.equals("1")) {
            return true;
        }
        return false;
    }
    
    public static boolean getGlobalBoolean(String key, boolean defaultVal) {
        // Any stored value other than "1", including an empty string, reads as false.
        String strVal = queryString(key, 0, true);
        if (strVal == null) {
            return defaultVal;
        } else if (strVal.equals("1")) {
            return true;
        }
        return false;
    }
    
    /** 
     * Returns a stored setting, which is available for the current user.  
     */

    public static String getUserString(String key) {
        return queryString(key, Main.getSchemaVersion(), false);
    }
    
    public static String getUserStringOrNull(String key, boolean mayBeNull) {
        return queryString(key, Main.getSchemaVersion(), mayBeNull);
    }

    private static String queryString(String key, int userId, boolean mayBeNull) {
        DbQuery s2 = Main.getSecondaryConnection();
        String value = null;
        // Quotes in the key are doubled so the name stays a single SQL string literal; userId is
        // an int and goes in unquoted.
        s2.setSqlStatement("SELECT VAL FROM SETTINGS WHERE USERID=" + userId + " AND NAME = '" + escapeSql(key) + "'");
        s2.executeCurrent();
        if (s2.nextRow()) {
            value = s2.getText("val");
        }
        // With mayBeNull false, a missing row or a null VAL becomes an empty string.
        if (value == null && !mayBeNull) {
            return new String();
        }
        return value;
    }  
    
    /** 
     * Remove a stored setting, which is only available for the current user.  
     */
    public static void removeUserSetting(String key) {
        deleteSetting(key, Main.getSchemaVersion());
    }
    
    /** 
     * Remove a stored setting, which is available for all users.  
     */
    public static void removeGlobalSetting(String key) {
        deleteSetting(key, 0);
    }
    
    private static void deleteSetting(String key, int userId) {
        // Uses the shared secondary connection and leaves it open. Cached values for this key are
        // removed here.
        DbQuery s2 = Main.getSecondaryConnection();
        s2.setSqlStatement("DELETE FROM SETTINGS WHERE USERID=" + userId + " AND NAME = '" + escapeSql(key) + "'");
        s2.executeCurrent();
        cache.remove(key);
    }

    /** Verdoppelt einfache Anführungszeichen für die Verwendung in einem SQL-String-Literal. */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    // Other names under which callers use the members above.
    public static boolean isSearchAsYouType() { return isTypeSearchEnabled(); }
    public static boolean isLiveSearch() { return isTypeSearchEnabled(); }
    public static boolean isInstantSearch() { return isTypeSearchEnabled(); }
    public static boolean isSearchWhileTyping() { return isTypeSearchEnabled(); }
    public static void setGlobalString(String key, String val) { setValue(key, val); }
    public static void setGlobalValue(String key, Integer val) { setValue(key, val); }
    public static void setUserString(String key, String val) { saveUserValue(key, val); }
    public static String getValue(String key, boolean mayBeNull) { return getGlobalString(key, mayBeNull); }

    /** A setting of the user (0 = for all users); empty when there is none. */
    public static String getSettingFor(int userId, String key) {
        return queryString(key, userId, false);
    }

    public static void saveSettingFor(int userId, String key, String val) {
        storeSetting(key, val, userId);
    }
}
