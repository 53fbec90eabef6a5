/*
 * Reads and writes key/value rows with the columns feld, wert and beschreibung in a settings table
 * whose name the caller passes in. setValue first looks the key up with getValue, then deletes,
 * updates or inserts, so the lookup's state on q is replaced by the write that follows. Keys and
 * descriptions pass through escape, which keeps null as null.
 */
package activation;

import Control.data.DbQuery;
import Control.data.QueryBuilder;

public final class SettingsTable
{
	private static QueryBuilder builder = new QueryBuilder();


	public static String getValue(DbQuery q, String table, String key, boolean global)
	{
	    // Returns the wert of the first matching row only, or null when no row matches.
	    q.setSqlStatement("SELECT wert FROM " + table + " WHERE feld='" + escape(key) + "'");
	    q.executeCurrent();
	    if(q.nextRow())
	        return q.getText("wert");
	    else
	        return null;
	}

    public static void setValue(DbQuery q,
            String table, String key, String value, String description)
    {
        boolean exists = getValue(q, table, key, true) != null;
        if(exists)
        {
            // A null value for an existing key deletes its row; this delete goes through
            // DbQuery.queryMain rather than through q.
            if(value == null)
            {
                // löschen
                String cmd = "DELETE FROM " + table + " WHERE FELD='" + escape(key) + "'";
                DbQuery.queryMain(cmd);
            }
            else
            {
                String cmd = "UPDATE " + table + " SET wert = '" + DbQuery.escapeSql(value) + "'"
                    + ", beschreibung = '" + escape(description) + "' WHERE feld='" + escape(key) + "'";
                q.executeSqlLogged(cmd);
            }
        }
        else
        {
            // neuer Wert
            builder.beginInsertWithAutoId(table);
            builder.addStringValue("feld", key);
            builder.addStringValue("wert", value);
            builder.addStringValue("beschreibung", description);
            builder.buildInsert();

            q.executeCommand(builder);
        }
    }

    // Text für ein SQL-Literal maskieren, null bleibt null
    private static String escape(String text)
    {
        return text == null ? null : DbQuery.escapeSql(text);
    }
}
