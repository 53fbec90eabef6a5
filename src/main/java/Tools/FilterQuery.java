/*
 * Collects filter triples of field, operator and value in three parallel lists, plus raw SQL
 * fragments, and renders them into a WHERE condition and a full SELECT statement. buildWhereClause
 * walks the triples by index, doubles single quotes, turns LIKE filters into case-insensitive
 * UPPER comparisons and quotes all other values, then appends the raw fragments. buildQuery wraps
 * that condition with SELECT and FROM and adds the optional GROUP BY and ORDER BY. tableName,
 * orderBy, groupBy, literalLike and conjunction are public fields that are read only when a
 * statement is built.
 */
package Tools;

import Tools.calendarui.CalendarPicker;

import java.util.Calendar;
import java.util.LinkedList;

public final class FilterQuery {

    public String tableName;
    /**
     * fieldNames, operators and values are parallel: entry i of each list belongs to one filter,
     * and addFilter is their only writer, so all three keep the same length.
     */
    private LinkedList fieldNames = new LinkedList();
    private LinkedList operators = new LinkedList();
    private LinkedList values = new LinkedList();
    /**
     * Each entry comes from addRawCondition and is already wrapped in parentheses.
     */
    private LinkedList rawConditions = new LinkedList();
    // ORDER CLAUSE
    public String orderBy;
    public String groupBy;
    /**
     * when set, LIKE values are used as given without adding wildcards.
     */
    public boolean literalLike = false;
    /**
     * between conditions, technically the right operator may be OR (i.e. for IN
     * clause)
     */
    public String conjunction = "AND";
    // SELECT [columns] FROM etc.
    private String selectColumns;

    public FilterQuery() {
    }
    
    public FilterQuery(String tableName) {
        this.tableName = tableName;
    }

    public String getWhereClause() {
        return buildWhereClause(conjunction);
    }
    
    /**
     * Returns null, not an empty string, when nothing is rendered; buildQuery relies on that to
     * leave out WHERE.
     */
    public String buildWhereClause(String relationBetweenEntries) {

        // Preliminaries
        String query = "";
        int actualFilters = 0;

        // clean up the the inserted values
        LinkedList escapedValues = new LinkedList(values);
        for (int i = 0; i < values.size(); i++) {
            String value = (String) values.get(i);
            
            // this handles the single quote that would otherwise 
            // break the SQL builder where a value like "someone's" 
            // would turn into the string "someone", "s" randomly appended at the end.
            value = value.replace("'", "''");
            escapedValues.set(i, value);
        }

        for (int i = 0; i < fieldNames.size(); i++) {

            String fieldName = (String) fieldNames.get(i);
            String operator = (String) operators.get(i);
            String value = (String) escapedValues.get(i);

            // addFilter already rejects empty parts, so every stored entry passes this check.
            if (fieldName.length() > 0 && value.length() > 0 && operator.length() > 0) {

                // Because every stored entry is rendered, "i > 0" means "not the first rendered
                // filter", and the conjunction never leads the clause.
                if (i > 0) {
                    query += " " + relationBetweenEntries + " ";
                }

                if (operator.equalsIgnoreCase("LIKE")) {

                    // unless literal like is set, a leading or trailing * becomes %,
                    // otherwise the value is surrounded by %
                    if (!literalLike) {
                        // Traced: "*son" becomes "%son", "Jo*" becomes "Jo%", and both "Jo" and
                        // "*Jo*" fall to the last branch, giving "%Jo%" and "%*Jo*%".
                        if (value.startsWith("*") && !value.endsWith("*")) {
                            value = "%" + value.substring(1);
                        } else if (value.endsWith("*") && !value.startsWith("*")) {
                            value = value.substring(0, value.length() - 1) + "%";
                        } else {
                            value = "%" + value + "%";
                        }
                    }
                    
                    // Both sides are uppercased, so the match ignores case. Example: name LIKE
                    // "jo" renders as " UPPER(name) LIKE UPPER('%jo%')".
                    String insensitiveFieldName = "UPPER("+fieldName+")";
                    String insensitiveValue = "UPPER('"+value+"')";

                    query = query + " " + insensitiveFieldName + " " + operator + " " + insensitiveValue;
                } else {
                    // Every other operator compares against a quoted literal, numbers included.
                    // addIntFilter(age, ">=", 18) renders " age >= '18'".
                    query = query + " " + fieldName + " " + operator + " '" + value + "'";
                }

                actualFilters++;
            }
        }

        if (rawConditions.size() > 0) {
            for (int j = 0; j < rawConditions.size(); j++) {
                String rawCondition = (String) rawConditions.get(j);
                
                if (rawCondition != null && rawCondition.isEmpty() == false) {
                    // The conjunction is added only after something has been rendered, so raw
                    // conditions alone are not preceded by AND.
                    if (actualFilters > 0) {
                        rawCondition = relationBetweenEntries + " (" + rawCondition + ") ";
                    }

                    query += rawCondition;

                    actualFilters++;
                }
            }
        }

        if (actualFilters > 0) {
            return query;
        }

        return null;
    }

    /**
     * The chosen columns stay in the field and are used by every later buildQuery call.
     */
    public String buildSelectColumns(String columnNames) {
        selectColumns = columnNames;
        return buildQuery();
    }

    public String buildQuery() {

        // The "*" default is written back to the field, so it stays set from the first build on.
        if (selectColumns == null) {
            selectColumns = "*";
        }

        String fullQuery = "SELECT " + selectColumns + " FROM " + tableName + " ";

        String whereClause = getWhereClause();
        
        if (whereClause != null) {
            fullQuery += " WHERE " + whereClause + " ";
        }
        
        if (groupBy != null) {
            fullQuery += " GROUP BY " + groupBy;
        }
        
        if (orderBy != null) {
            fullQuery += " ORDER BY " + orderBy;
        }

        return fullQuery;
        
    }

    /**
     * Every public add method ends here, and the null and empty checks keep the three lists
     * aligned.
     */
    private void addFilter(String field, String operator, String value) {
        if (field == null || operator == null || value == null) {
            return;
        }

        if (field.length() == 0 || operator.length() == 0 || value.length() == 0) {
            return;
        }

        fieldNames.add(field);
        operators.add(operator);
        values.add(value);
    }

    public void addRawCondition(String condition) {
        if (condition == null) {
            return;
        } else if (condition.isEmpty()) {
            return;
        }

        rawConditions.add("(" + condition + ") ");
    }

    public void addFilterIfPresent(String field, String operator, String value) {
        if (value == null) {
            return;
        } else if (value.isEmpty()) {
            return;
        }

        addFilter(field, operator, value);
    }

    /**
     * A null date adds nothing; otherwise the date is formatted by CalendarPicker.formatSqlDate
     * and compared as a quoted string.
     */
    public void addDateFilter(String field, String operator, Calendar date) {
        if (date == null) {
            return;
        }

        String value = CalendarPicker.formatSqlDate(date);
        addFilter(field, operator, value);
    }

    public void addIntFilter(String field, String operator, int number) {
        // Zero and negative numbers are kept, because only empty strings are dropped.
        String value = number + "";
        addFilter(field, operator, value);
    }
}
