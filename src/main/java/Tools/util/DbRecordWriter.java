package Tools.util;

import Control.data.DbQuery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Writes one record of a table: an UPDATE when a where clause is set, otherwise an INSERT. Values
 * are passed as statement parameters.
 */
public final class DbRecordWriter {

	private final String tableName;
	private DbQuery connectionProvider;
	private String whereClause;
	private boolean generatedKeys;
	private Object generatedKey;
	private final ArrayList<String> columns = new ArrayList<String>();
	private final ArrayList<Object> values = new ArrayList<Object>();

	public DbRecordWriter(String tableName) {
		this.tableName = tableName;
	}

	public void setConnectionProvider(DbQuery query) {
		connectionProvider = query;
	}

	/** Condition (without WHERE) of the row to update; without one the record is inserted. */
	public void setWhereClause(String condition) {
		whereClause = condition;
	}

	/** An insert then reads back the key the database generated (getGeneratedKey()). */
	public void enableGeneratedKeys(boolean enable) {
		generatedKeys = enable;
	}

	/**
	 * A null value is written as SQL NULL when nullable, else as an empty text. Calendars are written
	 * as date, time or timestamp after the style.
	 */
	public void setValue(String column, Object value, boolean nullable, DateStyle style) {
		// Non-nullable columns never receive NULL: a null value is stored as empty text instead.
		if (value == null && !nullable) {
			value = "";
		}
		if (value instanceof Calendar) {
			long millis = ((Calendar) value).getTimeInMillis();
			// DATUM keeps only the date and TIME only the time; any other style, including null,
			// writes a full timestamp.
			if (style == DateStyle.DATUM) {
				value = new java.sql.Date(millis);
			} else if (style == DateStyle.TIME) {
				value = new java.sql.Time(millis);
			} else {
				value = new java.sql.Timestamp(millis);
			}
		}
		// Columns and values are parallel lists; a column set twice appears twice in the
		// statement.
		columns.add(column);
		values.add(value);
	}

	/** @return true when the statement ran without error */
	public boolean save() {
		// Nothing set means no statement is run and false is returned.
		if (columns.isEmpty()) {
			return false;
		}
		StringBuilder sql = new StringBuilder();
		if (whereClause != null) {
			sql.append("UPDATE ").append(tableName).append(" SET ");
			for (int i = 0; i < columns.size(); i++) {
				sql.append(i > 0 ? ", " : "").append(columns.get(i)).append("=?");
			}
			// The where clause is appended as text; only the values are bound as parameters.
			sql.append(" WHERE ").append(whereClause);
		} else {
			sql.append("INSERT INTO ").append(tableName).append(" (");
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < columns.size(); i++) {
				sql.append(i > 0 ? ", " : "").append(columns.get(i));
				marks.append(i > 0 ? ", " : "").append("?");
			}
			sql.append(") VALUES (").append(marks).append(")");
		}
		boolean readKey = generatedKeys && whereClause == null;
		try {
			// The connection belongs to the provider and is left open; only the statement is
			// closed.
			Connection con = connectionProvider.getConnection();
			try (PreparedStatement ps = readKey
					? con.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS)
					: con.prepareStatement(sql.toString())) {
				for (int i = 0; i < values.size(); i++) {
					Object value = values.get(i);
					if (value == null) {
						ps.setNull(i + 1, Types.NULL);
					} else {
						ps.setObject(i + 1, value);
					}
				}
				// The update count is ignored, so an UPDATE that matches no row still returns
				// true.
				ps.executeUpdate();
				if (readKey) {
					try (ResultSet rs = ps.getGeneratedKeys()) {
						generatedKey = rs.next() ? rs.getObject(1) : null;
						// Drivers hand keys back as Long or BigInteger; the entities hold int ids.
						if (generatedKey instanceof Number) {
							generatedKey = Integer.valueOf(((Number) generatedKey).intValue());
						}
					}
				}
			}
			// The lists and generatedKey are kept after save, so a second call repeats the same
			// statement.
			return true;
		} catch (SQLException ex) {
			System.err.println("DbRecordWriter " + sql + ": " + ex);
			return false;
		}
	}

	public Object getGeneratedKey() {
		return generatedKey;
	}
}
