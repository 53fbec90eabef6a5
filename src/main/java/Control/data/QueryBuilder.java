/*
 * Assembles SQL INSERT, UPDATE and DELETE statements as text by string concatenation, leaving
 * their execution to a DbQuery. The calls follow a fixed order: a begin or prepare method resets
 * the accumulators and starts sql, add methods append column/value pairs, SET assignments or
 * conditions, and a build method completes sql. buildInsert and buildUpdate leave sql empty when
 * nothing usable was added. The inserting flag, set by prepareWithId and loadOrInsertWithId,
 * decides which accumulator the type-dispatching add methods fill. beginInsertWithAutoId reads the
 * next id through a static connection copy made when the class loads.
 */
package Control.data;

import Control.Main;

import java.util.Calendar;
import java.util.regex.Pattern;

public final class QueryBuilder
{
  private String sql;
  private String setClause;
  private String columns;
  /**
   * Set only by setRawSql; every begin method clears it.
   */
  private boolean raw;
  private String values;
  private String whereClause;
  /**
   * Decides whether the Field and Setting methods add to columns/values or to setClause; it is set
   * only by prepareWithId and loadOrInsertWithId.
   */
  private boolean inserting;
  protected int id;
  // Separate connection used to look up the highest existing id
  private static DbQuery database;

  public final boolean isRaw()
  {
    return this.raw;
  }

  public final String getSql()
  {
    return this.sql;
  }

  public final int getId()
  {
    return this.id;
  }

  /**
   * Joins two list parts with ", ". Because the accumulators start as "", join("", "id") returns
   * "id" and join("id", "name") returns "id, name".
   */
  public static String join(String part1, String part2)
  {
    if (part1 != "") {
      return part1 + ", " + part2;
    }
    return part2;
  }

  /**
   * Starts an INSERT and adds an id column holding one more than the table's highest id, so 42
   * when the highest is 41, or 1 for an empty table. If the lookup connection cannot be opened, no
   * id column is added and the previous id (0 for a new builder) is returned.
   */
  public final int beginInsertWithAutoId(String table)
  {
    this.raw = false;
    this.values = "";
    this.columns = "";
    this.sql = ("INSERT INTO " + table + " (");
    DbQuery dbConn = Main.getConnection();
    dbConn.setSqlStatement("SELECT id FROM " + table);
    dbConn.executeCurrent();
    if (database.openConnection() != null) {
      database.executeSqlText("SELECT FIRST 1 id FROM " + table + " ORDER BY id DESC");
      if (database.nextRow()) {
        this.id = (1 + database.getIntField("id"));
      }
      else {
        this.id = 1;
      }
      addIntValue("id", this.id);
    }
    return this.id;
  }

  public final void beginInsert(String table)
  {
    this.raw = false;
    this.values = "";
    this.columns = "";
    this.sql = ("INSERT INTO " + table + " (");
  }

  /**
   * Collected parts "id, VAL" and "7, 'x'" give INSERT INTO T (id, VAL) VALUES (7, 'x');. If
   * either part is empty, sql becomes "" and a message is printed.
   */
  public final void buildInsert()
  {
    if ((this.columns != "") && (this.values != "")) {
      this.sql += this.columns + ") ";
      this.sql = (this.sql + "VALUES (" + this.values + ");");
    }
    else {
      this.sql = "";
      System.out.println("Die Insert Into Anweisung konnte nicht erstellt werden, da mind. ein Wert eingetragen werden muss!");
    }
  }

  public final void beginUpdate(String table)
  {
    this.raw = false;
    this.values = "";
    this.columns = "";
    this.setClause = "";
    this.sql = ("UPDATE " + table + " SET ");
  }
  /**
   * An empty set clause or an empty where string sets sql to "" instead of building an UPDATE.
   */
  public final void buildUpdate(String where) {
    if (this.setClause != "") {
      if (where != "") {
        this.sql = (this.sql + this.setClause + " WHERE " + where + ";");
      }
      else {
        this.sql = "";
        System.out.println("Die Where Bedingung darf nicht leer sein!");
      }
    }
    else {
      this.sql = "";
      System.err.println("Die Update Anweisung konnte nicht erstellt werden, da keine Änderung angegeben wurde!");
    }
  }

  public final void beginDelete(String table)
  {
    this.raw = false;
    this.values = "";
    this.columns = "";
    this.whereClause = "";
    this.sql = ("DELETE FROM " + table + " WHERE ");
  }

  /**
   * Appends the conditions collected by addIntWhere after the WHERE that beginDelete wrote.
   */
  public final void buildDelete() {
    this.sql += this.whereClause;
  }

  /**
   * An id of 0 or below starts an insert with a generated id; a positive id starts an update that
   * build() limits to that id. Returns the id that will be used.
   */
  public final int prepareWithId(String table, int id)
  {
    if (id <= 0) {
      this.inserting = true;
      return beginInsertWithAutoId(table);
    }
    this.id = id;
    this.inserting = false;
    beginUpdate(table);
    return id;
  }

  /**
   * Looks the row up on the main connection: if it is absent, an insert with the given id is
   * started, otherwise an update of that row.
   */
  public final void loadOrInsertWithId(String table, int id) {
    DbQuery dbConn = Main.getConnection();
    dbConn.setSqlStatement("SELECT * FROM " + table + " WHERE id = " + id);
    dbConn.executeCurrent();

    if (!dbConn.nextRow()) {
      this.inserting = true;
      beginInsert(table);
      addIntValue("id", id);
    }
    else {
      this.id = id;
      this.inserting = false;
      beginUpdate(table);
    }
  }

  /**
   * Call after adding fields; for an update with id 7 this appends WHERE id = 7;.
   */
  public final void build()
  {
    if (this.inserting) buildInsert(); else
      buildUpdate("id = " + this.id);
  }

  private static String formatDate(Calendar date)
  {
    if (date == null) return null;
    // Calendar.MONTH is zero-based, hence the + 1; 3 March 2024 gives
    // "2024-3-3", without zero padding.
    return date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * Hour 14 and minute 5 append "-14:5:00"; seconds are always written as 00 and no part is
   * zero-padded. A null date returns null.
   */
  public static String formatDateTime(Calendar date)
  {
    if (date == null) return null;
    return date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH) + "-" + date.get(Calendar.HOUR_OF_DAY) + ":" + date.get(Calendar.MINUTE) + ":00";
  }

  private static final Pattern GEN_ID_EXPRESSION = Pattern.compile(
    "GEN_ID\\(\\s*(?:[A-Za-z][A-Za-z0-9_$]*|\"(?:[^\"]|\"\")+\")\\s*,\\s*[+-]?\\d+\\s*\\)");

  // GEN_ID(...) generator expressions are passed through unquoted
  public static String quote(String s)
  {
    // A null result is concatenated by the callers as the text null, so it lands in the SQL as
    // NULL.
    if (s == null) {
      return null;
    }

    // Accepts a plain or double-quoted generator name followed by a signed integer, such as
    // GEN_ID(GEN_X, 1).
    if (s.startsWith("GEN_ID(") && GEN_ID_EXPRESSION.matcher(s).matches()) {
      return s;
    }

    // Single quotes are doubled, so it's becomes 'it''s'.
    s = s.replaceAll("'", "''");

    s = "'" + s + "'";
    return s;
  }

  /**
   * Marks sql as hand-written so that isRaw can tell it apart from a built statement.
   */
  public final void setRawSql(String sql, boolean unused)
  {
    this.raw = true;
    this.sql = sql;
  }

  public final void addIntValue(String fieldName, int value)
  {
    this.columns = join(this.columns, fieldName);
    this.values = join(this.values, String.valueOf(value));
  }

  /**
   * An empty string is stored as SQL NULL: it becomes null, quote(null) returns null, and join
   * writes that as the text null.
   */
  public final void addStringValue(String fieldName, String value) {
    if ((value != null) && (value.equals(""))) {
      value = null;
    }

    this.columns = join(this.columns, fieldName);
    this.values = join(this.values, quote(value));
  }

  public final void addIntSetting(String fieldName, int value) {
    this.setClause = join(this.setClause, fieldName + "=" + String.valueOf(value));
  }

  /**
   * Requires beginDelete first, which sets whereClause to ""; conditions are joined with AND,
   * giving a = 1 AND b = 2.
   */
  public final void addIntWhere(String fieldName, int value) {
    String condition = fieldName + " = " + String.valueOf(value);
    this.whereClause = (this.whereClause.isEmpty() ? condition : this.whereClause + " AND " + condition);
  }

  /**
   * Routes by the inserting flag; beginInsert and beginUpdate leave that flag unchanged.
   */
  public final void addIntField(String fieldName, int value) {
    if (this.inserting)
      addIntValue(fieldName, value);
    else
      addIntSetting(fieldName, value);
  }

  public final void addFloatField(String fieldName, float value)
  {
    if (this.inserting) {
      this.columns = join(this.columns, fieldName);
      this.values = join(this.values, String.valueOf(value));
    }
    else {
      this.setClause = join(this.setClause, fieldName + "=" + String.valueOf(value));
    }
  }

  public final void addDoubleField(String fieldName, double value) {
    if (this.inserting) {
      this.columns = join(this.columns, fieldName);
      this.values = join(this.values, String.valueOf(value));
    }
    else {
      this.setClause = join(this.setClause, fieldName + "=" + String.valueOf(value));
    }
  }

  public final void addDateField(String fieldName, Calendar value) {
    if (this.inserting) {
      this.columns = join(this.columns, fieldName);
      this.values = join(this.values, quote(formatDate(value)));
    }
    else {
      this.setClause = join(this.setClause, fieldName + " = " + quote(formatDate(value)));
    }
  }

  public final void addDateTimeField(String fieldName, Calendar value) {
    if (this.inserting) {
      this.columns = join(this.columns, fieldName);
      this.values = join(this.values, quote(formatDateTime(value)));
    }
    else {
      this.setClause = join(this.setClause, fieldName + " = " + quote(formatDateTime(value)));
    }
  }

  public final void addStringSetting(String fieldName, String value) {
    if (this.inserting) {
      addStringValue(fieldName, value);
    }
    else {
      if ((value != null) && (value.equals(""))) {
        value = null;
      }
      this.setClause = join(this.setClause, fieldName + "=" + quote(value));
    }
  }

  /**
   * Booleans are written as 1 or 0 in both the insert and the update form.
   */
  public final void addBooleanSetting(String fieldName, boolean value) {
    if (this.inserting) {
      this.columns = join(this.columns, fieldName);
      if (!value) this.values = join(this.values, "0"); else
        this.values = join(this.values, "1");
    }
    else if (value) {
      this.setClause = join(this.setClause, fieldName + "=1");
    }
    else {
      this.setClause = join(this.setClause, fieldName + "=0");
    }
  }

  /**
   * Runs once, on the class's first use, so Main.getConnection() must already return a connection
   * by then; only beginInsertWithAutoId uses the copy.
   */
  static
  {
    database = Main.getConnection().copy();
  }
}
