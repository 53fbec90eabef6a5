/*
 * Reads ratings per attribute category from ATTRIBUT_KATEGORIEN and ATTRIBUT_WERTE and writes one
 * back. Both loaders only build SQL; queryValues runs it on the secondary connection and turns
 * each row into one instance. save() keeps the record id it gets back, so repeated saves of one
 * instance go to the same row.
 */
package Tools.attribute;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.QueryBuilder;
import app.contacts.AppUtils;

import java.util.ArrayList;

public final class AttributeValue {
    private int recordId;
    public int objectId;
    public int categoryId;
    /**
     * Rating held in WERT; 0 means no rating, which save() turns into a delete and toString() into
     * null.
     */
    public int value;
    private String label;
    protected int type;

    public AttributeValue() {
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * The LEFT JOIN keeps every category matching IDENT, TYP and SUBIDENT (a null SUBIDENT matches
     * any subtype) even when it has no value row for objectCategory. objectCategory is also passed
     * as the default object id, so such entries can still be saved later.
     */
    public static ArrayList loadForObject(int parentType, int objectId, int parentSubType, int objectCategory) {
        StringBuilder sql = new StringBuilder("SELECT R.ID, R.ID_OBJEKT, R.WERT, KAT.TYP, KAT.ID AS ID_KATEGORIE, KAT.BEZEICHNUNG");
        sql.append(" FROM ATTRIBUT_KATEGORIEN KAT LEFT JOIN ATTRIBUT_WERTE R ON (R.ID_KATEGORIE=KAT.ID AND ID_OBJEKT=");
        sql.append(objectCategory).append(')');
        sql.append(" WHERE IDENT=").append(objectId).append(" AND TYP=").append(parentType).append(" AND (SUBIDENT=").append(parentSubType).append(" OR SUBIDENT IS NULL)");
        return queryValues(sql.toString(), true, objectCategory);
    }

    /**
     * The SQL must select ID, ID_KATEGORIE, ID_OBJEKT, WERT, TYP and BEZEICHNUNG; rows become
     * instances in result order.
     */
    private static ArrayList queryValues(String sql, boolean printSql, int defaultObjectId) {
        DbQuery query;
        (query = Main.getSecondaryConnection()).executeSqlLogged(sql);
        ArrayList result = new ArrayList();

        while(query.nextRow()) {
            AttributeValue value = new AttributeValue();
            value.recordId = query.getIntField("ID");
            value.categoryId = query.getIntField("ID_KATEGORIE");
            value.objectId = query.getIntField("ID_OBJEKT");
            value.value = query.getIntField("WERT");
            // An ID_OBJEKT read as 0 takes a positive default, e.g. 0 with default 42 becomes 42;
            // otherwise 0 stays and save() does nothing.
            if (value.objectId == 0 && defaultObjectId > 0) {
                value.objectId = defaultObjectId;
            }

            value.type = query.getIntField("TYP");
            value.label = query.getText("BEZEICHNUNG");
            result.add(value);
        }

        return result;
    }

    /**
     * Inner join, so only categories that already have a value row for parentId come back. TYP is
     * filtered only when objectType > 0; parentType > 0 matches that SUBIDENT or null, 0 matches
     * only null, and a negative value adds no SUBIDENT filter.
     */
    public static ArrayList loadCategories(int objectType, int objectId, int parentType, int parentId) {
        QueryBuilder builder;
        (builder = new QueryBuilder("ATTRIBUT_WERTE R", "ATTRIBUT_KATEGORIEN KAT")).addCondition("KAT.ID=R.ID_KATEGORIE", false);
        if (objectType > 0) {
            builder.addComparison("KAT.TYP", "=", objectType);
        }

        builder.addComparison("KAT.IDENT", "=", 1);
        if (parentType > 0) {
            builder.addCondition("KAT.SUBIDENT=" + parentType + " OR KAT.SUBIDENT IS NULL", true);
        } else if (parentType == 0) {
            builder.addCondition("KAT.SUBIDENT IS NULL", false);
        }

        builder.addComparison("R.ID_OBJEKT", "=", parentId);
        return queryValues(builder.buildSelect("R.ID, R.WERT, KAT.TYP, KAT.BEZEICHNUNG, KAT.ID AS ID_KATEGORIE, R.ID_OBJEKT AS ID_OBJEKT"), true, parentId);
    }

    public final void save() {
        if (this.objectId > 0 && this.categoryId > 0) {
            if (this.value == 0) {
                // a value of 0 means "no rating", so an existing record is removed
                if (this.recordId > 0) {
                    AppUtils.deleteById("ATTRIBUT_WERTE", this.recordId);
                }

            } else {
                InsertUpdateQuery iQuery;
                (iQuery = new InsertUpdateQuery(this.recordId, "ATTRIBUT_WERTE")).put("WERT", this.value);
                iQuery.put("ID_KATEGORIE", this.categoryId);
                iQuery.put("ID_OBJEKT", this.objectId);
                this.recordId = iQuery.getId();
            }
        }
    }

    @Override
    public final String toString() {
        // Type 1 gives the label alone and type 2 gives label and value, e.g. label Service with
        // value 4 gives Service=4; value 0 or any other type gives null.
        if (this.value == 0) {
            return null;
        } else if (this.type == 1) {
            return this.label;
        } else {
            return this.type == 2?this.label + "=" + this.value:null;
        }
    }
}
