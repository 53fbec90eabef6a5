/*
 * Collects the field changes from sync log entries that share one table, object UUID, change type
 * and save time, and writes them as one UPDATE or INSERT. The constructor seeds the record from a
 * first entry, isValid tells whether a further entry belongs to it, and addValue merges that
 * entry's field. commit runs the statement, then stamps TS_COMMIT on the matching sync_log rows.
 */
package app.sync;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.apache.commons.lang.StringEscapeUtils;

import Control.Main;
import Control.data.DbQuery;
import Tools.QueryBuilder;
import Tools.util.TextUtil;
import app.contacts.AppUtils;

public final class SqlRecord
{
	private final String tableName;
	private final UUID uuid;
	/**
	 * Maps each field name to its new value; a later entry for the same field replaces the earlier
	 * value.
	 */
	private final HashMap values;
	private final Timestamp timestamp;
	/**
	 * The change type taken from the log: 1 commits as an UPDATE, 2 commits as an INSERT, and any
	 * other value makes commit return false.
	 */
	private final int operationType;
	
	protected SqlRecord(SyncLogEntry entry)
	{
		tableName = entry.tableName;
		uuid = entry.objectUuid;
		timestamp = entry.savedTime;
		
		values = new HashMap();
		values.put(entry.fieldName, entry.newValue);
		
		operationType = entry.changeType;
	}
	
	protected final boolean isValid(SyncLogEntry entry)
	{
		if(entry.tableName == null) return false;
		if(entry.fieldName == null) return false;
		if(entry.uuid == null) return false;
		
		// An entry joins this record only if its change type, table name, object UUID and exact
		// save time all match.
		if(entry.changeType != operationType) return false;
		if(entry.savedTime == null) return false;
		
		if( !TextUtil.equalsAny(tableName, true, new String[]{entry.tableName})) return false;
		if( !TextUtil.equalsAny(entry.objectUuid.toString(), true, new String[]{String.valueOf(uuid)})) return false;
		if(entry.savedTime.compareTo(this.timestamp) != 0) return false;
		
		return true;
	}
	
	protected final void addValue(SyncLogEntry entry)
	{
		values.put(entry.fieldName, entry.newValue);
	}
	
	public final boolean commit(Object o)
	{
		boolean db_ok = false;
		if(operationType == 1)
		{
			StringBuilder sb = new StringBuilder("UPDATE ");
			sb.append(tableName);
			sb.append(" SET");
			boolean first = false;
			// Adds one column=value pair per map entry, with a comma before every pair after the
			// first. A null value is written as bare SQL null. For example, {LOGIN="o'neil"}
			// becomes UPDATE customers SET LOGIN='o''neil' WHERE UUID='…'.
			for(Object oSet : values.entrySet())
			{
				Map.Entry sett = (Map.Entry) oSet;
				String fieldName = (String) sett.getKey();
				String fieldValue = (String) sett.getValue();
				
				if(first) sb.append(",");
				else first = true;
				sb.append(" ").append(escapeSql(fieldName));
				if(fieldValue != null) fieldValue = "'" +escapeSql(fieldValue)+ "'";
				sb.append("=").append(fieldValue);
			}
			sb.append(" WHERE UUID='").append(uuid).append("'");

			String query = sb.toString();
			
			SyncHelper.getLogger().log(Level.INFO, "commit UPDATE: "+query);
			db_ok = SyncHelper.existsInDatabase(query);
		}
		else if(operationType == 2)
		{
			db_ok = insert(o);
		}
		// The log is marked only after the data statement succeeds. The marking covers every
		// uncommitted row of this object and change type saved at or before this record's time, so
		// earlier saves are closed too.
		if (db_ok)
		{
			String q = "UPDATE sync_log SET TS_COMMIT='" +String.valueOf(SyncHelper.currentTimestamp())+ "'";
			QueryBuilder qb = new QueryBuilder();
			qb.addComparison("CHANGE_TYPE", "=", Integer.valueOf(operationType));
			qb.addComparison("UUID_OBJECT" ,"=", uuid);
			qb.addCondition("TS_COMMIT IS NULL", false);
			qb.addComparison("TS_SAVED", "<=", timestamp);
			q += qb.getWhereClause();
			SyncHelper.getLogger().log(Level.INFO, "commit timestamp: "+q);

			// update the timestamp
			db_ok = SyncHelper.existsInDatabase(q);
		}
		
		return db_ok;
	}
	
	/**
	 * determines the next free ID to be used for INSERT
	 */
	private int nextId()
	{
		DbQuery db = Main.getSecondaryConnection();
		QueryBuilder qb = new QueryBuilder(tableName);
		qb.setRowLimit(1);
		qb.setOrderBy("ID DESC");
		db.executeSqlLogged(qb.buildSelect("ID"));
		int id = 0;
		// Sorting by ID descending with one row gives the highest ID, and the method returns it
		// plus one, or 1 for an empty table; for example, highest 41 gives 42.
		if(db.nextRow())
		{
			id = db.getIntField("ID");
		}
		return id+1;
	}
	
	private boolean insert(Object o)
	{
		StringBuilder sb = new StringBuilder("INSERT INTO ");
		sb.append(tableName)
			.append(" (");
		ArrayList keyList = new ArrayList(values.keySet());
		String fields = AppUtils.joinValues(keyList, ", ", true);
		if(fields == null) return false;
		
		// The columns run ID, UUID, then the map's keys, and the value loop below walks the same
		// map.
		sb.append("ID, ");
		sb.append("UUID, ");
		nextId();
		sb.append(fields).append(") VALUES (");
		sb.append(nextId()).append(", ");
		sb.append("'").append(uuid).append("' ");
		for(Object oValue : values.values())
		{
			String fieldValue = (String) oValue;
			sb.append(", ");
			if(fieldValue == null) sb.append("null");
			else
			{
				sb.append("'").append(escapeSql(fieldValue)).append("'");
			}
		}

		sb.append(")");
		String insertQuery = sb.toString();
		
		SyncHelper.getLogger().log(Level.INFO, "commit INSERT: "+insertQuery);
		boolean ok = SyncHelper.existsInDatabase(insertQuery);
		return ok;
	}
	
	private static String escapeSql(String str)
	{
	    if(str == null)
	    {
	        return null;
	    }
	    return StringEscapeUtils.escapeSql(str);
	}
}
