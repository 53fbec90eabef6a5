package Control.data;

import Control.Main;
import Tools.Classic.DateFormats;
import Tools.calendarui.CalendarPicker;
import app.contacts.AppUtils;
import app.text.LineBuilder;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.UUID;

/**
 * Datenbankanfragen mit erhöhter Verfügbarkeit:
 * - erneute Anfrage bei unterbrochener Verbindung
 **/

@SuppressWarnings({ "unused", "static-method" })
public final class DbQuery extends DbConnection
{
    // Defaults to Firebird; only Firebird gets the reconnect-and-retry path in executeCurrent, so
    // other types simply report the error.
    public DbType dbType = DbType.FIREBIRD;
    // Holds only the result of the most recent SELECT; each later query replaces it, so all
    // getters read from whichever query ran last.
    private ResultSet resultSet;
    private String sqlStatement;

    public DbQuery()
    {}

    public DbQuery(DbType typ)
    {
        this.dbType = typ;
    }

    public final ResultSet getResultSet()
    {
        return this.resultSet;
    }

    /**
     * Setzen des SQL-Statement
     * @param sqlStatement
     */
    public final void setSqlStatement(String sqlStatement)
    {
        this.sqlStatement = sqlStatement;
    }

    // Returns false when no SELECT has run yet (null result set) as well as at the end of the
    // rows, so a loop on it ends without an error.
    public final boolean nextRow()
    {
        boolean next = false;
        try {
        	next = this.resultSet.next();
        }
        catch (SQLException | NullPointerException e) {
        }
        return next;
    }

    /**
     * Wert eines Feldes aus dem aktuellen ResultSet
     * @param field
     * @return Text oder leerer String
     */
    public final String getText(String field)
    {
        try
        {
            // A SQL NULL and a read error both come back as "" here, so callers cannot tell an
            // empty field from a missing one.
            String result = this.resultSet.getString(field);
            if (result == null)
            {
                result = "";
            }
            return result;
        }
        catch (SQLException e)
        {
            System.err.println("SQLException: " + e);
        }
        return "";
    }

    public final UUID getUuid(String field)
    {
    	// txt is never null here because getText gives "" instead, so an empty field falls through
    	// to the parse failure and yields null.
    	String txt = this.getText(field);
    	if (txt == null) {
    		return null;
    	}
    	try {
    		return UUID.fromString(txt);

    	} catch (Exception e) {
    		return null;
    	}
    }

    /**
     * Wert eines Feldes aus dem aktuellen ResultSet
     * @param field
     * @param bundleName
     * @return Text oder leerer String
     */
    public final String getLocalizedString(String field, String bundleName)
    {
        try
        {
        	// A non-null value is used as a key into the resource bundle; when the key is missing,
        	// the raw value is kept.
        	String result = this.resultSet.getString(field);
            if (result == null)
            {
                result = new String();
            }
            else if (bundleName != null) {
                try {
                    result = ResourceBundle.getBundle(bundleName).getString(result);
                }
                catch (MissingResourceException e) {}
            }
            // A leading underscore is stripped after the lookup, so "_abc" shows as "abc" whether
            // or not it was translated.
            if (result.startsWith("_")) {
                return result.substring(1);
            }
            return result;
        }
        catch (SQLException e)
        {
            System.err.println("SQLException: " + e);
        }
        return "";
    }


    /**
     * @param columnIndex Spaltenindex beginnt bei 1
     */
    public final String getColumnValue(int columnIndex, String bundleName)
    {
        try
        {
        	String result = this.resultSet.getString(columnIndex);
            //Wenn null oder leerer String, dann leerer String
            if ((result == null) || (result.length() <= 0)) return "";

            int type = this.resultSet.getMetaData().getColumnType(columnIndex);
            switch (type)
            {
            // Only VARCHAR columns are translated; CHAR or other text types are returned
            // unchanged.
            case java.sql.Types.VARCHAR:
            	// A bundle name of a single character is treated like no bundle and skips the
            	// lookup.
            	if ((bundleName != null) && bundleName.length() > 1) {
                    try {
                        result = ResourceBundle.getBundle(bundleName).getString(result);
                    }
                    catch (MissingResourceException | NullPointerException e) {}
                }

            	if (result.startsWith("_")) {
                    return result.substring(1);
                }
                return result;

            case java.sql.Types.DATE:
                try
				{
					// When the text does not match the parse format, the raw database string is
					// returned unchanged.
					Date parsedDate = DateFormats.getIsoDateFormat().parse(result);
					result = DateFormats.getShortDateFormat().format(parsedDate);
				}
				catch (Exception e){}
				return result;
            }
            return result;
        }
        catch (SQLException e)
        {
            System.err.println("SQLException: " + e);
        }
        return "";
    }


	public final String getDateText(int columnIndex)
	{
		try
		{
			// A SQL NULL gives null here; the parse then fails and the method returns null, not
			// "".
			String result = this.resultSet.getString(columnIndex);
			try
			{
				Date parsedDate = DateFormats.getIsoDateFormat().parse(result);
				result = DateFormats.getShortDateFormat().format(parsedDate);
			}
			catch (Exception e){}
			return result;
		}
		catch (SQLException e)
		{
			System.err.println("SQLException: " + e);
		}
		return "";
	}

     // Spaltenanzahl
     public final int getColumnCount2()
     {
         try
         {
             ResultSetMetaData mdt = this.resultSet.getMetaData();
             return mdt.getColumnCount();
         }
         catch (SQLException e)
         {
        	 System.err.println("SQLException: " + e);
         }
         catch (NullPointerException e)
         {
        	 System.err.println("NullPointerException: " + e);
         }
         return 0;
     }


     // Spaltenname
     public final String getColumnName2(int columnIndex)
     {
         try
         {
             ResultSetMetaData mdt = this.resultSet.getMetaData();
             return mdt.getColumnName(columnIndex);
         }
         catch (SQLException e)
         {
        	 System.err.println("SQLException: " + e);
         }
         return "";
     }


    /**
     * Wert eines Feldes anhand des Feldnamens aus dem aktuellen ResultSet
     * @param field
     * @return Integer oder 0
     */
    public final int getIntField(String field)
    {
        try
        {
            return this.resultSet.getInt(field);
        }
        catch (SQLException e)
        {
            System.err.println("SQLException: " + e);
        }
        return 0;
    }

    /**
     * Wert eines Feldes anhand des ColumnIndex aus dem aktuellen ResultSet
     * @param columnIndex Spaltenindex beginnt bei 1
     * @return Integer oder 0
     */
    public final int getIntAt(int columnIndex)
	{
    	try
		{
    		return this.resultSet.getInt(columnIndex);
		}
		catch (SQLException e)
		{
			System.err.println("SQLException: " + e);
		}
    	return 0;
	}

    /**
     * Wert eines Feldes anhand des Feldnamens aus dem aktuellen ResultSet
     * @param field
     * @return Integer oder -1
     */
    public final int getPositiveInt(String field)
    {
    	int result = -1;
        try
        {
        	result = this.resultSet.getInt(field);
        }
        catch (SQLException e)
        {
            System.err.println("SQLException: " + e);
        }
    	// A stored 0 and a read error are both turned into -1, so this only suits columns where 0
    	// is not a valid value.
    	if (result == 0)
    	{
    		return -1;
    	}
        return result;
    }


    /**
     * Wert eines Feldes anhand des Feldnamens aus dem aktuellen ResultSet
     * @param field
     * @return Double oder 0
     */
    public final double getDouble(String field)
    {
        try
        {
            return this.resultSet.getDouble(field);
        }
        catch (SQLException e)
        {
            System.err.println("SQLException: " + e);
        }
        return 0;
    }

    /**
     * Wert eines Feldes anhand des Feldnamens aus dem aktuellen ResultSet
     * @param field
     * @return BigDecimal oder 0
     */
    public final BigDecimal getDecimal(String field)
    {
    	BigDecimal result = new BigDecimal(0);
        try
        {
            // A SQL NULL replaces the zero default with null, so callers must still check for
            // null.
            result = this.resultSet.getBigDecimal(field);
        }
        catch (SQLException e)
        {
            System.err.println("SQLException: " + e);
        }
        return result;
    }

    /**
     * Wert eines Feldes anhand des Feldnamens aus dem aktuellen ResultSet
     * @param field
     * @return Float oder 0
     */
    public final float getFloat(String field)
    {
        try
        {
            return this.resultSet.getFloat(field);
        }
        catch (SQLException e)
        {
            System.err.println("SQLException: " + e);
        }
        return 0;
    }


    /**
     * Wert eines Feldes anhand des Feldnamens aus dem aktuellen ResultSet
     * @param field
     * @return Boolean oder false
     */
    public final boolean getBoolean(String field)
    {
        try
        {
            return this.resultSet.getBoolean(field);
        }
        catch (SQLException e)
        {
            System.err.println("SQLException: " + e);
        }
        return false;
    }


	/**
	 * Ausfuehren der uebergebenen Anfrage ueber executeCurrent
	 * @param sqlStatement
	 */
	public final void executeSqlText(String sqlStatement)
	{
		this.sqlStatement = sqlStatement;
		executeCurrent();
	}


	  // Time in milliseconds of the last connection check; it starts at 0, so the first check on a
	  // server setup always tests the connection.
	  private long lastCheck;

	  /**
	   * Überprüft, ob die Verbindung besteht,
	   * im Fehlerfall wird versucht, die Verbindung wiederherzustellen
	   */
	  private boolean ensureConnected(boolean ping)
	  {
		  boolean valid = true;
		  // Once validated is set, the connection is never tested again and no reconnect happens.
		  if (this.validated) {
			  return true;
		  }

		  // A local database without ping is never tested and counts as valid.
		  if (ping
			  || Main.isServerConfigured()) {
				  //Verbindung testen, wenn ping gesetzt ist oder bei der Netzwerkversion
				  //die letzte Pruefung laenger als 2 min zurueckliegt

			  long now = Calendar.getInstance().getTimeInMillis();
			  // Tests at most once every 120000 ms (2 minutes) unless ping forces it.
			  if (ping || now - lastCheck > 120000)	//2 min
			  {
				  try
				  {
					  valid = getConnection().isValid(10);	//max 10 sec warten
				  }
				  catch (SQLException e)
				  {
					  valid = false;
				  }
				  if (!(valid))
				  {
					  System.err.println("DB-Connection lost - Reconnecting..."); 
					  LineBuilder sb = new LineBuilder();
					  valid = connect(sb);
				  }
			  }
			  // The time is stored even when the test failed, so a failed check postpones the next
			  // timed test by 2 minutes.
			  lastCheck = now;
		  }

		  if (!(valid))
		  {
			  // When reconnecting fails, the user may end the program; if they decline, false is
			  // returned and the caller skips the statement.
			  boolean exit = AppUtils.askConfirmation(null,
					  "Die Datenbank-Verbindung wurde unterbrochen und lässt sich nicht wiederherstellen.\n"
			  + "Mögliche Ursachen:\n- Datenbankserver ist nicht mehr erreichbar\n"
			  + "- Trennung durch Sicherheitssoftware / Firewall oder Router\n"
			  + "\nProgramm beenden?");

			  if (exit) {
				  System.exit(0);
			  }
		  }
		  return valid;
	  }

	/**
	 * Ausfuehren der uebergebenen Anfrage
	 * Type SELECT = Resultset, sonst executeUpdate
	 **/
	public final void executeCurrent()
	{
		if (this.sqlStatement == null)
		{
			System.err.println("Es muss zuerst mit setSqlStmt(String) eine Anweisung uebergeben werden, ");
			System.err.println("bevor execSql() ausgefuehrt werden kann!");
			return;
		}

	    int done = 0;
	    try
	    {
	    	// The statement kind is taken from the text before the first space, so a statement
	    	// with leading whitespace or a line break after SELECT is not seen as a query.
	    	int typeEnd = this.sqlStatement.indexOf(" ");
	    	String type = (typeEnd < 0 ? this.sqlStatement : this.sqlStatement.substring(0, typeEnd)).toUpperCase();
		    if (type.equals("SELECT"))
		    {
		        done = -1;
		        this.resultSet= this.statement.executeQuery(this.sqlStatement);
		    }
		    //Mehrere Befehle durch ";" getrennt
		    else
		    {
			    // Non-SELECT text is split at every ";", including semicolons inside string
			    // literals, and the parts run one by one; an earlier part stays applied when a
			    // later one fails.
			    String[] sqlCommands = this.sqlStatement.split("[;]");
			    for (int i = 0; i < sqlCommands.length; i++)
			    {
		        	this.statement.executeUpdate(sqlCommands[i]);
		        	done = i + 1;
			    }
		    }
		}
		catch (SQLException e)
	    {
		    // Only this Firebird read error triggers a reconnect; the statement is then run again
		    // on this connection, skipping parts that already ran.
		    if ((this.dbType == DbType.FIREBIRD)
		    	 && (e.getMessage().contains("Error reading data from the connection")))
		    	{
		    	    System.err.println("SQL-Anfrage:\n" + this.sqlStatement + "\nSQLException: " + e);
		    	    boolean valid = ensureConnected(true);
		    	    if (valid) {
		    	    	// A retried SELECT stores its result in this object's resultSet.
		    	    	if (done < 0) {
		    	    		executeStatement(this.sqlStatement, true);
		    	    	} else {
		    	    		String[] sqlCommands = this.sqlStatement.split("[;]");
		    	    		for (int i = done; i < sqlCommands.length; i++) {
		    	    			executeStatement(sqlCommands[i], true);
		    	    		}
		    	    	}
		    	    }
		    	}
		    else
		    {
			    // For all other errors, the previous result set is discarded so getters do not
			    // show stale rows.
			    this.resultSet = null;
			    System.err.println("SQL-Anfrage:\n" + this.sqlStatement + "\nSQLException: " + e);
		    }
	    }
		catch (NullPointerException e)
	    {
			System.err.println("NPE Url " + getUrl());
	    }
	}


	 /**
	* Fuehrt das Statement aus (SELECT und UPDATE), Fehler werden ausgegeben
	* @param query SQL-Statement als String
	*/
	public final void executeSqlLogged(String query)
	{
		this.sqlStatement = query;
		executeStatement(query, true);
	}

	/**
	 * Fuehrt das Statement mit den Werten als Parametern aus (SELECT und UPDATE), Fehler werden ausgegeben
	 */
	public final void executeSqlLogged(String query, Object... values)
	{
		this.sqlStatement = query;
		try
		{
			if (!ensureConnected(false)) {
				return;
			}
			PreparedStatement ps = getConnection().prepareStatement(query);
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			if (ps.execute()) {
				this.resultSet = ps.getResultSet();
			} else {
				ps.close();
			}
		}
		catch (SQLException e)
		{
			System.err.println("SQL-Fehler:\n" + query);
			System.err.println(e);
		}
	}

	/**
	 * sql-Statement loggen, und ueber executeSqlLogged ausfuehren
	 * @param sql
	 */
	public final void logAndExecute(String sql)
	{
		System.out.println(sql);
		executeSqlLogged(sql);
	}


	final public ContactImporter insertAndGetKey(String sql)
	{
		ContactImporter stat = new ContactImporter();	
		try
		{
			// The generated key is read as an int from column 1; when the driver returns no key,
			// count keeps its default.
			PreparedStatement ps = getConnection().prepareStatement(sql, new String[] { "ID" });
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			if (rs.next()) {
			  stat.count = rs.getInt(1);
			}
		}
		catch (SQLException e)
		{
			stat.fail("SQL-Exception @ PreparedStatement:\n" + e);
		}
		return stat;
	}

	
    // Returns the number of affected rows, or -1 when the connection is down, no statement exists
    // or the SQL fails.
    public final int updateCount(String sql)
    {
    	try
        {
    		//pruefen, ob Verbindung besteht, notfalls neu aufbauen
            boolean valid = ensureConnected(false);
            if (!valid) {
            	return -1;
            }
            if (this.statement == null) {
            	return -1;
            }
        	int result = this.statement.executeUpdate(sql);
            return result;
        }
        catch (SQLException e)
        {
            System.err.println(e + "\n" + sql);
        }
    	return -1;
    }



    public final void executeStatement(String sql, boolean logErrors)
	{
        try
        {
        	//pruefen, ob Verbindung besteht, notfalls neu aufbauen
            boolean valid = ensureConnected(false);
            if (!valid) {
            	return;
            }
            if (this.statement == null) {
            	return;
            }

            //Try to execute SQL-Statement
        	boolean isResultSet = this.statement.execute(sql);

            if (isResultSet)
            {
            	// A statement that returns no rows closes the previous result set but keeps the
            	// reference, so getters then fail with a SQLException instead of returning old
            	// rows.
            	this.resultSet = this.statement.getResultSet();
            }
            else
            {
            	if (this.resultSet != null)
            	{
            		this.resultSet.close();
            	}
            }
		}
        catch (SQLException e)
        {
            if (!logErrors)
            {
            	return;
            }
            System.err.println("SQL-Fehler:\n" + sql);
            if (!Main.isReleaseBuild())
            {
            	e.printStackTrace();
            }
			System.err.println(e);
        }
	}


	  public final void executeCommand(QueryBuilder qb)
	  {
		    // Raw builders run as queries and replace the result set; all others run as updates.
		    // Either way, a failure sets qb.id to 0 so the caller can detect it.
		    if (qb.isRaw())
		    {
		      try
		      {
		        this.resultSet = this.statement.executeQuery(qb.getSql());
		      }
		      catch (SQLException err)
		      {
		        System.out.println("SQLException: " + err);
		        System.err.println("Bei der Ausfuehrung folgender Anweisung ist ein Fehler aufgetreten:");
		        err.printStackTrace();
		        System.err.println(qb.getSql());
		        System.err.println(err.getMessage() + "\n" + err.getSQLState() + "\n" + err.getErrorCode());
		        qb.id = 0;
		      }
		    }
		    else
		    {
		      try
		      {
		        this.statement.executeUpdate(qb.getSql());
		      }
		      catch (SQLException err)
		      {
		        //Bei einem Fehler ID 0 setzen
		        System.out.println("SQLException: " + err);
		        System.err.println("Bei der Ausfuehrung folgender Anweisung ist ein Fehler aufgetreten:");
		        System.err.println(qb.getSql());
		        System.err.println(err.getMessage() + "\n" + err.getSQLState() + "\n" + err.getErrorCode());
		        qb.id = 0;
		      }
		    }
	  }

	/**
	 * Zeitstempel eines Feldes aus dem aktuellen ResultSet
	 * @return Calendar
	 */
	final public Calendar getTimestampCalendar(String columnName)
	{
		try
		{
			// The text must be in the form yyyy-mm-dd hh:mm:ss[.f...]; a null value gives null,
			// other text throws IllegalArgumentException, which is not caught here.
			String text = this.resultSet.getString(columnName);
			if (text == null)
			{
				return null;
			}
			Timestamp timestamp = Timestamp.valueOf(text);

			Calendar time = Calendar.getInstance();
			time.setTimeInMillis(timestamp.getTime());

			return time;
		}
		catch (SQLException ex)
		{
		}
		return null;
	}

	/**
	 * Datum eines Feldes aus dem aktuellen ResultSet
	 * @return Calendar
	 */
	final public Calendar getDateCalendar(String columnName)
	{
		try
		{
			java.sql.Date date = this.resultSet.getDate(columnName);
			if (date == null)
			{
				return null;
			}
			Calendar time = Calendar.getInstance();
			time.setTime(date);
			return time;
		}
		catch (SQLException ex)
		{
		    System.err.println("SQLException: " + ex);
		}
		return null;
	}

	final public Calendar getCalendarObject(String columnName)
	{
		try
		{
			Object obj = this.resultSet.getObject(columnName);
			// Non-timestamp objects, including SQL NULL, give null.
			if (!(obj instanceof Timestamp))
			{
				return null;
			}
			Timestamp ts = (Timestamp) obj;
			Calendar time = Calendar.getInstance();
			time.setTimeInMillis(ts.getTime());
			return time;
		}
		catch (SQLException ex)
		{
		    System.err.println("SQLException: " + ex);
		}
		return null;
	}

	final public Timestamp getTimestamp(String columnName)
	{
		try
		{
			return this.resultSet.getTimestamp(columnName);
		}
		catch (SQLException ex)
		{
		    System.err.println("SQLException: " + ex);
		}
		return null;
	}

	/**
	 * Verwendung nur in Verbidung mit resultSet
	 */
	final public Calendar getTimeCalendar(String columnName)
	{
		try
		{
			Calendar time = Calendar.getInstance();
			String text = this.resultSet.getString(columnName);
			if (text == null)
			{
				return null;
			}
			// Cuts away the seconds: for example "12:34:56" becomes "12:34". The text must contain
			// at least two colons or substring throws.
			text = text.substring(0,text.indexOf(":")) + ":" + text.substring(text.indexOf(":") + 1,text.lastIndexOf(":"));
			time = CalendarPicker.parseDateTime(text);
			return time;
		}
		catch (SQLException ex)
		{
		    System.err.println("SQLException: " + ex);
		}
		return null;
	}

	/**
	 * Auslesen eines Werts aus einem resultSet, der in ein entsprechendes Object umgewandelt wurde
	 * @return Object direkt nach getObject(columnName)
	 **/
	public final Object getObject(String columnName)
	{
		try
		{
			return this.resultSet.getObject(columnName);
		}
		catch (SQLException ex)
		{
		    System.err.println("SQLException: " + ex);
		}
		return null;
	}

	public final Object getObjectAt(int columnIndex)
	{
		try
		{
			return this.resultSet.getObject(columnIndex);
		}
		catch (SQLException ex)
		{
		    System.err.println("SQLException: " + ex);
		}
		return null;
	}


	// The copy gets its own connection and statement, so its result set does not interfere with
	// this one; a failed connect is not reported to the caller.
	public final DbQuery copy()
	{
		DbQuery anotherQuery = new DbQuery(this.dbType);
		anotherQuery.setDriverClass(getDriverClass());
		anotherQuery.setUrl(getUrl());
		anotherQuery.setCredentials(getUser(), getPassword());
		LineBuilder sb = new LineBuilder();
		anotherQuery.connect(sb);
		return anotherQuery;
	}

	  
	/** A new query on its own connection, to be closed by the caller. */
	public final DbQuery createQuery()
	{
		return copy();
	}

	  /**
	   * Escapes the string for use in an sql statement
	   */
	  public static String escapeSql(String text) 
	  {
		  return AppUtils.escapeSqlValue(text);
	  }
	  
	  
	  public static ResultSet queryMain(String sql)
	  {
		  // Runs on the shared secondary connection, so the returned result set is replaced by
		  // that connection's next query.
		  DbQuery query = Main.getSecondaryConnection();
		  query.executeSqlLogged(sql);
		  return query.resultSet;			  
	  }

	  
		public static void displayMessage(String msg, int type) 
		{
			AppUtils.deleteById(msg, type);
		}

	// Other names under which callers use the members above.
	public final DbQuery query() { return copy(); }
	public final boolean next() { return nextRow(); }
	public final String getString(String field) { return getText(field); }
	public final String getStringField(String field) { return getText(field); }
	public final int getInt(String field) { return getIntField(field); }
	public final Calendar getCalendar(String field) { return getDateCalendar(field); }
	public final void executeQuery(String sql) { executeSqlText(sql); }
	public final void executeSql(String sql) { executeSqlLogged(sql); }
	public final void execute(String sql) { executeSqlLogged(sql); }
	public final void setQuery(String sql) { setSqlStatement(sql); }
	public final void fetchResult() { executeCurrent(); }
	public final int getColumnCount() { return getColumnCount2(); }
	public final String getColumnName(int columnIndex) { return getColumnName2(columnIndex); }
	public final Object getValue(int columnIndex) { return getObjectAt(columnIndex); }
	public final void finish() { close(); }
	public final void shutdown() { close(); }
	public final boolean open() { return connect(new LineBuilder()); }
	/** The open JDBC connection, connecting first when there is none or it was closed (closeAll); null when that fails. */
	public final java.sql.Connection openConnection() { try { if (getConnection() == null || getConnection().isClosed()) connect(new LineBuilder()); } catch (SQLException e) { return null; } return getConnection(); }
	public static void deleteRecord(String table, int id) { Main.getSecondaryConnection().executeSqlLogged("DELETE FROM " + table + " WHERE ID=?", id); }
	/** Closes every open connection, so no database file is held by this process. */
	public static void resetState() { DbConnection.closeAll(); }
}
