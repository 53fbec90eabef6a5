/*
 * Builds SQL conditions and SELECT statements from a list of condition strings joined by one
 * conjunction. The word-search and IN helpers build a child QueryBuilder with its own conjunction,
 * take its getConditionText and add that text to the parent as a single condition, so nested
 * AND/OR groups come from composition. String values are quoted and escaped through
 * DbQuery.escapeSql, AppUtils.escapeSqlValue or quote doubling, while numbers go in bare.
 * limitMode switches FIRST n and CONTAINING to LIMIT n and LIKE. The word helpers read it when a
 * condition is added, so enable it before adding conditions.
 */
package Tools;

import Tools.util.TextUtil;
import Tools.calendarui.CalendarPicker;
import Control.data.DbQuery;
import app.model.IdentifiedItem;
import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class QueryBuilder {

   private String tableName;
   private String groupBy;
   private String orderBy;
   private String conjunction = "AND";
   /**
    * Only values above zero produce a row limit, so the default 0 means no limit.
    */
   private int rowLimit;

    // conditions of the WHERE clause, joined by the conjunction
    private final ArrayList conditions = new ArrayList();

    /**
     * Read both while conditions are added (addWordsContaining) and when the statement is built
     * (buildSelect).
     */
    private boolean limitMode = false;
        
    public QueryBuilder() {
        
    }
            
    /**
     * The first table name is appended with no separator and each later one with ", ".
     */
    public QueryBuilder(String... tableNames) {
        TextUtil sb = new TextUtil();
        
        String separator = null;
        
        for (String s : tableNames) {
            sb.appendIfNotEmpty(separator, s, null);
            if (separator == null) {
                separator = ", ";
            }
        }
        
        this.tableName = sb.toString();
    }
    
    // Uses LIMIT at the end of the statement instead of FIRST after SELECT,
    // and LIKE instead of CONTAINING for word searches.
    public final void enableLimitMode() {
        limitMode = true;
    }
        
    // ORDER BY xy ASC, etc.
    public final void setOrderBy(String pOrderBy) {
        orderBy = pOrderBy;

    }
    
    // GROUP BY xy, etc.
    public final void setGroupBy(String pGroupBy) {
        groupBy = pGroupBy;
    }
    
    // adds already completed conditions. Operator must be included in condition string.
    public final void addCondition(String condition, boolean predeterminedParentheses) {
      
        // Null or empty text is ignored, so helpers can pass a child's getConditionText even when
        // the child produced nothing.
        if (condition != null && condition.isEmpty() == false) {
            
            // Parentheses matter when the text is an OR group going into an AND parent; without
            // them operator precedence would regroup the terms.
            if (predeterminedParentheses) {
                condition = "(" + condition + ")";
            }
            
            conditions.add(condition);
        }
    }
    
    // searches for parts of words in any order
    // LIKE
    public final void addWordsLike(String fieldName, String value) {
        addLikeWords(fieldName, value, " ", null, true, true);
    }
    
    // every word of the value must be found in any of the comma separated fields
    public final void addAnyWordMatch(String fieldName, String value) {
        
        // Example: fields "firstname, lastname" and value "ann smith" add two AND-joined
        // conditions, each like "(firstname CONTAINING 'ann' OR lastname CONTAINING 'ann')". Empty
        // terms from repeated spaces yield empty child text, which addCondition drops.
        if (!fieldName.isEmpty() && value != null && !value.isEmpty()) {
            
            // multiple fields may e.g. "firstname, lastname" or "meeting.title, meeting.content, etc."
            final String[] fieldList = fieldName.split(",");
            
            final String[] terms = value.split(" ");

            for (String valuePart : terms) {
                
                // add fields with OR criteria i.e. "(is found in name OR is found in city)"
                final QueryBuilder fieldQueryBuilder = new QueryBuilder();

                // The child must inherit limitMode, because addWordsContaining checks the flag of
                // the builder it is called on.
                if (limitMode) {
                    fieldQueryBuilder.enableLimitMode();
                }
    
                fieldQueryBuilder.setConjunction("OR");
                
                for (String field : fieldList) {
                    fieldQueryBuilder.addWordsContainingAll(field.trim(), valuePart.trim());
                }
                
                // OR condition must be closed with parentheses
                addCondition(fieldQueryBuilder.getConditionText(), true);
            }
            
        }
    }
    
    // all words separated by space must be contained
    // CONTAINING
    public final void addWordsContainingAll(String fieldName, String value) {
        // separate by space
        addWordsContaining(fieldName, value, "AND", " ");
    }
    
    public final void addWordsContaining(String fieldName, String value, String linkWithOperator, String splittingCharacter) {
        if (fieldName != null && value != null && !fieldName.isEmpty() && !value.trim().isEmpty()) {

            QueryBuilder compositeQueryBuilder;
            compositeQueryBuilder = new QueryBuilder();
            
            // The separator is placed in a regex character class, so each occurrence of that
            // character splits the value.
            String[] likeList = value.split("[" + splittingCharacter + "]");
            compositeQueryBuilder.setConjunction(linkWithOperator);
            
            // one condition per word -> WHERE abc CONTAINING val1 AND abc CONTAINING val2
            for (String valuePart : likeList) {
                
                valuePart = valuePart.trim();
                
                if (!valuePart.isEmpty()) {

                    // In limit mode each word goes through addWordsLike on the child instead,
                    // which produces a LOWER ... LIKE '%word%' condition.
                    if (limitMode) {
                        compositeQueryBuilder.addWordsLike(fieldName, valuePart);
                    } else {
                        // Example: "ann smith" on name with "AND" gives "name CONTAINING 'ann' AND
                        // name CONTAINING 'smith'"; blank parts were skipped above.
                        final String valuePartQuery = "'" + AppUtils.escapeSqlValue(valuePart) + "'";
                        final String conditionQueryPart = fieldName + " CONTAINING " + valuePartQuery;
                        compositeQueryBuilder.addCondition(conditionQueryPart, false);
                    }
                }
            }

            addCondition(compositeQueryBuilder.getConditionText(), false);
        }
    }
    
     // one case-insensitive LIKE '%word%' condition per word (the two flags are not evaluated)
     public final void addLikeWords(String fieldName, String value, String splittingCharacter, String linkWithOperator, boolean surroundWithPercent, boolean lowerCase) {
        if (fieldName != null && value != null && !fieldName.isEmpty() && !value.isEmpty()) {
            
            String conditionQueryPart;
            
            QueryBuilder compositeQueryBuilder;
            compositeQueryBuilder = new QueryBuilder();
            
            String[] likeList = value.split("[" + splittingCharacter + "]");
            // addWordsLike passes null here, and setConjunction ignores null, so the child keeps
            // "AND".
            compositeQueryBuilder.setConjunction(linkWithOperator);
                                            
            String valueWithWildcard;
            for (String valuePart : likeList) {
                
                valuePart = valuePart.trim();

                valuePart = DbQuery.escapeSql(valuePart);

                // Example: "jo" on name gives "LOWER(name) LIKE LOWER('%jo%')"; the value is
                // escaped before the wildcards are added.
                valueWithWildcard = "%" + valuePart + "%";
                
                fieldName = "LOWER(" + fieldName + ")";
                valueWithWildcard = "LOWER('" + valueWithWildcard + "')"; 
                
                conditionQueryPart = fieldName + " LIKE " + valueWithWildcard;


                compositeQueryBuilder.addCondition(conditionQueryPart, false);
            }

            addCondition(compositeQueryBuilder.getConditionText(), false);

        }
    }
    
    public final void setRowLimit(int limit) {
        rowLimit = limit;
    }
    
    public final void addValueOrNull(String columnName, String operator, Object value) {
        // Numbers zero or below count as absent. Example: 0 adds "col IS NULL", while 5 goes to
        // addComparison and gives "col = 5".
        boolean isNull = value == null;
        
        if (value instanceof Number number) {
            if (number.doubleValue() <= 0) {
                isNull = true;
            }
        }
        
        if (isNull) {
            addCondition(columnName + " IS NULL", false);
        } else {
            addComparison(columnName, operator, value);
        }
    }
    
    public final void addComparison(String columnName, String operator, Object value) {
        if (columnName != null && operator != null && value != null && !columnName.isEmpty() && !operator.isEmpty()) {
            // An empty string adds nothing, while other null or empty arguments are filtered by
            // the check above.
            if (value instanceof String && ((String)value).isEmpty()) {
                return;
            }
                        
            if (value instanceof Calendar) {
                // The formatted date then falls through to the quoting step below like any other
                // string.
                value = CalendarPicker.formatSqlDate((Calendar)value);
            }
            
            // Numbers are inserted unquoted; everything else is rendered with toString, escaped
            // and quoted.
            if (!(value instanceof Number)) {
                value = value.toString();
                value = "'" + DbQuery.escapeSql(value.toString()) + "'";
            }
            
            final String conditionQueryPart = columnName + " " + operator + " " + value;
            addCondition(conditionQueryPart, false);
        }
    }
    
    public final void addInList(String columnName, List list, boolean dontIncludeEmptyList) {
        appendInClause(columnName, list, dontIncludeEmptyList, false);
    }
    
    public final void addNotInList(String columnName, List list, boolean dontIncludeEmptyList) {
        // This always passes true for skipping, so an empty or null list adds nothing here,
        // whatever the third argument says.
        appendInClause(columnName, list, true, true);
    }
    
    private void appendInClause(String columnName, List list, boolean dontIncludeEmptyList, boolean registerNot) {

        if (columnName != null && !columnName.isEmpty()) {
            // when the list is empty and it is not skipped, the clause
            // [column] IN (NULL) or [column] NOT IN (NULL)
            // will be generated

            boolean listEmpty = list == null || list.isEmpty();

            // If the empty list is not skipped, the clause renders as "col IN (NULL)" or "col NOT
            // IN (NULL)".
            if (listEmpty && dontIncludeEmptyList) {
                return;
            }

            StringBuilder builder = new StringBuilder(columnName + " ");

            if (registerNot) {
                builder.append("NOT ");
            }
            
            builder.append("IN (");

            if (!listEmpty) {
                
                for (int i = 0; i < list.size(); i++) {
                    Object entry = list.get(i);

                    if (entry instanceof IdentifiedItem) {
                        // An IdentifiedItem is replaced by its itemId, so the number check below
                        // applies to the id.
                        entry = ((IdentifiedItem) entry).itemId;
                    }

                    String valueStr = String.valueOf(entry);

                    if (entry instanceof Number) {
                        builder.append(valueStr);
                    } else {
                        // Example: "O'Neil" is written as 'O''Neil'; numbers above go in unquoted.
                        builder.append("'").append(valueStr.replace("'", "''")).append("'");
                    }
                    
                    // append comma
                    if (list.size() > i + 1) {
                        builder.append(", ");
                    }
                }
            } else {
                // there's got to be at least one
                // value in 'IN' clause
                // if list is empty, there will be NULL
                builder.append("NULL");
            }

            // end
            builder.append(")");
            addCondition(builder.toString(), false);

        }
    }
    
    /**
     * Example: 3000 ids give "(id IN (1499 ids) OR id IN (1499 ids) OR id IN (2 ids))". An empty
     * or null list adds nothing at all, because the child builder stays empty.
     */
    public final void addInListChunked(String fieldName, ArrayList list, boolean dontIncludeEmptyList) {
        
        QueryBuilder externalQueryBuilder = new QueryBuilder();
        externalQueryBuilder.setConjunction("OR");

        addInChunks(fieldName, list, dontIncludeEmptyList, externalQueryBuilder);

        addCondition(externalQueryBuilder.getConditionText(), true);
    }
    
    // splits the list into IN clauses of at most 1499 entries each, joined with OR
    private void addInChunks(String fieldName, ArrayList list, boolean dontIncludeEmptyList, QueryBuilder externalQueryBuilder) {
        // Each IN list holds at most 1499 entries; the remainder is carried into the next loop
        // pass.
        int chunkSize = 1499;

        ArrayList restList;
        
        while (list != null && !list.isEmpty()) {
            restList = null;

            if (list.size() > chunkSize) {
                // Both parts are copied into new lists, so reassigning list does not leave a view
                // onto the caller's list.
                ArrayList chunkedList = new ArrayList(list.subList(0, chunkSize));
                restList = new ArrayList(list.subList(chunkSize, list.size()));
                list = chunkedList;
            }

            externalQueryBuilder.addInList(fieldName, list, dontIncludeEmptyList);
            list = restList;
        }
    }
    
    public final void addInSubquery(String columnName, String subQuery, boolean skipIfNull) {
        // When subQuery is null and skipIfNull is false, string concatenation writes the text
        // null, giving "col IN (null)".
        if (subQuery == null && skipIfNull) {
            return;
        }
        
        columnName += " IN (" + subQuery + ")";
        addCondition(columnName, true);
    }
    
    public final void addNotInSubquery(String columnName, String subQuery, boolean skipIfNull) {
        if (subQuery == null && skipIfNull) {
            return;
        }
        
        columnName += " NOT IN (" + subQuery + ")";
        addCondition(columnName, true);
    }
    
    /**
     * Never returns null. WHERE is prefixed only when conditions exist, so a builder with only
     * GROUP BY or ORDER BY returns " GROUP BY ..." without WHERE.
     */
    public final String getWhereClause() {
        String conditionText = getConditionText();
        
        if (TextUtil.isBlank(conditionText)) {
            return "";
        }

        if (!conditions.isEmpty()) {
            conditionText = " WHERE " + conditionText;
        }
        
        return conditionText;
    }
    
    /**
     * GROUP BY and ORDER BY are appended here too, so a builder used as a child should not set
     * them, or they would land inside the parent's condition.
     */
    public final String getConditionText() {
        StringBuilder query = new StringBuilder();
        
        final int numberOfConditions = conditions.size();
        
        for (int i = 0; i < numberOfConditions; i++) {
            query.append(conditions.get(i));
            
            if (i < numberOfConditions - 1) {
                query.append(" " + conjunction + " ");
            }
        }
        
        if (groupBy != null) {
            query.append(" GROUP BY " + groupBy);
        }
        
        if (orderBy != null) {
            query.append(" ORDER BY " + orderBy);
        }
        
        return query.toString();
    }
    
    public final String selectAll() {
        return buildSelect("*");
    }
    
    public final String buildSelect(String columnsQuery) {
        
            final StringBuilder queryString = new StringBuilder("SELECT ");

            // Without limit mode the limit is written as "FIRST n" right after SELECT, e.g.
            // "SELECT FIRST 10 * FROM t".
            if (!limitMode && rowLimit > 0) {
                queryString.append("FIRST " + rowLimit + " ");
            }
            
            if (columnsQuery == null) {
                columnsQuery = "*";
            }
            
            columnsQuery = columnsQuery + " ";
            queryString.append(columnsQuery);
            
            queryString.append("FROM " + tableName);
            
            final String whereClause = getWhereClause();
            // getWhereClause never returns null, so this always runs; with no conditions it just
            // adds a trailing space.
            if (whereClause != null) {
                queryString.append(" " + whereClause);
            }
                        
            // in limit mode the row limit goes at the end of the statement
            if (limitMode && rowLimit > 0) {
                // Example: rowLimit 10 in limit mode gives "SELECT * FROM t WHERE ... LIMIT 10".
                queryString.append(" LIMIT " + rowLimit);
            }
            
            
            return queryString.toString();

    }
   
    public final void setConjunction(String connector) {
        // Null or empty keeps the current conjunction, which defaults to "AND".
        if (connector == null || connector.isEmpty()) {
            return;
        }
        
        conjunction = connector;
    }
}
