/*
 * Collects column values for one table row and writes them as an INSERT or an UPDATE. Callers
 * first add values through the put overloads, which normalise booleans, UUIDs, timestamps and
 * calendars into strings or numbers. They then call save or getId. saveRecord picks UPDATE when
 * recordId is positive and INSERT otherwise. For inserts without manualId, buildInsert first
 * obtains a new ID from a generator or from the highest existing ID. The database is taken lazily
 * from Main.getSecondaryConnection unless setDatabase supplied one.
 */
package Control.data;

import Control.Main;

import Tools.util.TextUtil;
import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

public class InsertUpdateQuery
{
/**
 *  Versucht das Insert zunächst, beim Fehler auf Update zurückgreifen
 */
private void save2()
    {
    StringBuilder sb = new StringBuilder();
    sb.append("EXECUTE BLOCK AS\n");
    sb.append("BEGIN\n");
    sb.append(buildInsert() + "\n");
    sb.append("WHEN SQLCODE -803 DO\n");
    sb.append(buildUpdate() + "\n");
    sb.append("END");
    getDatabase().executeSqlLogged(sb.toString());
    }

public final void put(String key, Calendar value)
    {
    put(key, CalendarPicker.formatTime(value));
    }

public final void put(String key, boolean value)
    {
    // Booleans are stored as the integers 1 and 0.
    if (value)  put(key, 1);
    else        put(key, 0);
    }

public final void put(String key, UUID value)
    {
    if (value == null)  put(key, (Object) null);
    else
        {
        put(key, value.toString());
        }
    }

public final void put(String key, Timestamp value)
    {
    if (value == null)  put(key, (Object) value);
    else
        {
        put(key, value.toString());
        }
    }

public final void put(String key, Object value)
    { // Strings über 255 Zeichen werden zusätzlich gesondert gemerkt
    // Strings longer than 255 characters are also recorded by column name in the lazily created
    // map, and they are still added to the column list. A repeated key replaces the map entry,
    // while the list keeps both columns.
    if (value instanceof String && ((String)value).length() > 255 )
        {
        if (longValues == null) longValues = new HashMap();
        longValues.put(key, (String)value);
        }
    // Columns keep the order in which they were added, and duplicates are not merged, so a name
    // put twice appears twice in the SQL.
    values.add(new Column(key, value));
    }


public final void put(String key, BigDecimal value, boolean nullNegation)
    {
    // When nullNegation is false, a null amount is written as 0. When it is true, null is stored
    // as SQL null.
    if (value != null || nullNegation )
        {
        put(key, value);
        return;
        }
    put(key, new BigDecimal(0));
    }
public final void put(String key, Calendar value, boolean NullNegation)
    {
    if (value == null)  put(key, (Object) value);
    else
        {
        // The flag has no effect here. A non-null calendar becomes Timestamp.toString text such as
        // 2020-01-31 08:15:00.0, which is later quoted.
        Timestamp tsa = new Timestamp(value.getTimeInMillis());
        put(key, tsa.toString());
        }
    }
public final void put(String key, int value, boolean nullNegation) // nullNegation hier ohne Wirkung
    {
    // Zero and negative numbers become null, so put("REF", 0, x) writes REF=null. Positive numbers
    // are stored as boxed Integers.
    if (value <= 0) values.add(new Column(key, null));
    else put(key, value);
    }
public final int getId()
    {
	return getId(false);
	}
/**
 * With update true, the insert-or-update block runs and saveRecord returns null, but the returned
 * recordId still reflects any ID assigned during buildInsert.
 */
public final int getId(boolean update)
    {
	saveRecord(update);
	return recordId; 
	}
public final ContactImporter save()
    {
	return saveRecord(false);
	}
/*----------------------------------------------------------------------------*
 * interne Methoden                                                           *
 *----------------------------------------------------------------------------*/
private ContactImporter saveRecord (boolean update)
    {
	ContactImporter cb = new ContactImporter();
    // An empty table name or an empty value list fails before any SQL is built or run.
    if (TextUtil.isBlank(tableName) || values.isEmpty())
        {
        return cb.fail("Fehler bei DB-Abfrage: keine Table oder keine Values angegeben.");
        }
	if (update)
		{
		save2();
		return null;
		}
    String sql;
    // A positive recordId means the row exists, so an update is written and isInserted will report
    // false afterwards.
    if (recordId > 0)
	    {
        sql = buildUpdate();
    
        generatedId = false;
	    }
	else
	    {
	    generatedId = true;
	    sql = buildInsert();
	    }
    DbQuery db = getDatabase();
    cb = db.insertAndGetKey(sql);
    if (cb.isFailed()) return cb;
    // With manualId, the new ID comes from the count carried in the result of insertAndGetKey.
    if (recordId <= 0 && manualId)
	    {
	    recordId = cb.getCount();
	    }

	return cb;
    }
private String buildInsert()
    {
    // An ID lookup happens only for a new record without manualId. A generator is advanced by 1.
    // Otherwise the highest ID is read and incremented: a maximum of 41 gives 42, and an empty
    // table gives 0 + 1 = 1.
    if (!manualId && recordId <= 0)
        {
        DbQuery db = getDatabase();
        if (generatorName != null)
            {
            db.executeSqlLogged("SELECT GEN_ID(" + generatorName + ", 1) FROM RDB$DATABASE");
            recordId = db.nextRow() ? db.getIntField("GEN_ID") : 0;
            }
        else
            {
            QueryBuilder query = new QueryBuilder(tableName);
            // MySQL takes the row limit as LIMIT at the end instead of FIRST.
            if (getDatabase().dbType == DbType.MYSQL) query.enableLimitMode();
            query.setRowLimit(1);
            query.setOrderBy("ID DESC");
            db.executeSqlLogged(query.buildSelect("ID"));
            recordId = (db.nextRow() ? db.getIntField("ID") : 0) + 1;
            }
        }
    // A generator that returns no row leaves recordId at 0, so the method logs the problem and
    // returns null instead of SQL.
    if (!manualId && recordId <= 0)
        {
        System.err.println("Insert: neue ID konnte nicht ermittelt werden");
        if (generatorName == null)  System.err.println("Kein Generator angegeben" );
        return null;
        }
    StringBuilder sbColumns = new StringBuilder();
    StringBuilder sbValues = new StringBuilder();
    
    // With manualId, no ID column is written, so the column list starts with the first value that
    // was put.
    if (!manualId)
        {
        sbColumns.append("ID");
        sbValues.append(String.valueOf(recordId));
        }
    
    for (Column column : values)
        {
        // Commas are added only after content exists, which leaves the first entry without a
        // leading separator.
        if (sbColumns.length() > 0)
            {
            sbColumns.append(", ");
            }
        sbColumns.append(column.getName());
        if (sbValues.length() > 0)
            {
            sbValues.append(", ");
            }
        sbValues.append(column.getSqlValue());
        }
    String sql = "INSERT INTO " + tableName 
                + " (" + sbColumns + ") VALUES (" 
                + sbValues + ");";

    return sql;
    }
private String buildUpdate()
    {
    if (recordId <= 0)
        {
        System.err.println("Update: keine ID ");
        return null;
        }
    String sql = "UPDATE " + tableName + " SET ";
    String werte = null;
    for (Column column : values)
                {
        // joinNonEmpty chains the assignments with commas, for example NAME='Max',AGE=3. A null
        // value appears as AGE=null.
        werte = TextUtil.joinNonEmpty (werte, ",", column.getName() + "=" + column.getSqlValue(), null);
        }
    sql = sql + werte + " WHERE id=" + recordId;
    sql = sql + ";";

    return sql;
    }
private DbQuery getDatabase()
    {
    // The connection is fetched once and cached for the lifetime of this object.
    if (database == null)
                     database = Main.getSecondaryConnection();
    return database;
    }
public final void setDatabase(DbQuery database)
    {
    this.database = database;
    }
public final boolean isInserted()
    { // erst beim save() ermittelt
    // generatedId stays null until saveRecord has chosen between insert and update, so isInserted
    // reports false before any save.
    if (generatedId == null) return false;
    if (generatedId) return true;
    return false;
    }

public InsertUpdateQuery (int currentId, String tableName)
    {
    recordId = currentId;
    this.tableName = tableName;
    }
public InsertUpdateQuery (int currentId, String tableName, String generatorName)
    {
    recordId = currentId;
    this.tableName = tableName;
    this.generatorName = generatorName;
    }
public InsertUpdateQuery (int currentId, String tableName, boolean manualId)
    {
    recordId = currentId;
    this.tableName = tableName;
    this.manualId = manualId;
    }
private boolean manualId = false;
private DbQuery database;
private Boolean generatedId;
private String tableName;
private String generatorName;
private HashMap longValues;
private final ArrayList<Column> values = new ArrayList<>();   // Values of each column
/**
 * A value of 0 or less marks a row not yet stored. Saving an insert replaces it with the assigned
 * ID.
 */
public int recordId;

// Other names under which callers use the members above.
public final void set(String key, String value) { put(key, value); }
public final void addValue(String key, Object value) { put(key, value); }
public final void addValue(String key, BigDecimal value) { put(key, value, false); }
public final void addTimestamp(String key, Calendar value, boolean nullNegation) { put(key, value, nullNegation); }
public final void setService(DbQuery database) { setDatabase(database); }
/**
 * Same as getId(false): saves and returns the record ID.
 */
public final int execute() { return getId(); }
}
