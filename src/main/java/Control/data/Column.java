/*
 * Holds one column name and its value, and renders that value as an SQL literal: strings and
 * calendars are quoted through AppUtils helpers, and any other value uses its toString.
 */
package Control.data;

import app.contacts.AppUtils;

import java.util.Calendar;

final class Column
{
private final String name;
private final Object value;
public Column(String name, Object value)
    {
    this.name = name;
    this.value = value;
    }


public final String getName()
    {
    return name;
    }
public final String getSqlValue()
    {
    // A null value returns Java null rather than the text NULL, and string concatenation by
    // callers then writes it as null.
    if (value == null) return null;
    String sqlValue = " ";
    if (this.value instanceof String)
        {
        sqlValue = "'" + AppUtils.escapeSqlValue((String) value) + "'";
        }
    else if (this.value instanceof Calendar)
        {
        sqlValue = "'" + AppUtils.toSqlDateString((Calendar) value) + "'";
        }
    else sqlValue = value.toString();
    
    return sqlValue;
    }
}
