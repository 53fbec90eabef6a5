/*
 * Maps entity objects to database rows by reflection over their public fields annotated with
 * Column. save collects each annotated field's value into a DbRecordWriter, choosing update or
 * insert from the auto-increment id, and writes any generated key back. queryList runs a SELECT
 * and builds one new instance per row, copying column values into the annotated fields. Both paths
 * go through convertValue, which adapts JDBC values such as Long or java.sql.Date to the field
 * types.
 */
package app.model2;

import Control.data.DbQuery;
import Tools.util.DbRecordWriter;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang.ClassUtils;

public abstract class DbEntity {

    /**
     * Target table for save; queryList takes its table from the SQL text instead.
     */
    public abstract String tableName();


    //
    // Logic to read/write data:
    //

    public final boolean save(DbQuery c) {
        // Set only for an insert, so that the generated key can be written back after the writer
        // saves.
        Field autoIncrementField = null;

        final DbRecordWriter writer = new DbRecordWriter(tableName());
        writer.setConnectionProvider(c);

        // Find all fields...
        final Field[] fields = this.getClass().getFields();
        for (Field field : fields) {
            final Column attr = field.getAnnotation(Column.class);
            if (attr == null) {
                continue;
            }
            // get table field name:
            String column = attr.column();
            // An empty column name falls back to the Java field name.
            if (column.isEmpty()) {
                column = field.getName();
            }
            // read value:
            Object value = readField(field);
            // Example: id 17 makes an update with WHERE ID=17 and leaves the id out of the written
            // values. Id 0 makes an insert: the value 0 is still passed to the writer, and the key
            // is fetched afterwards.
            if (attr.autoIncrement()) {
                final int id = (int) value;
                if (id > 0) {
                    writer.setWhereClause(column + "=" + id);
                    // is an update:
                    continue;
                } else {
                    // is an insert:
                    writer.enableGeneratedKeys(true);
                    autoIncrementField = field;
                }
            }
            boolean useSqlNull = attr.nullable();
            // Substitute null-values for non-nullable fields:
            if (!useSqlNull && value == null) {
                final Class type =  field.getType();
                // Non-nullable nulls become an empty String, 0 for int or Integer fields, or
                // BigDecimal zero; fields of other types stay null.
                if (type.isAssignableFrom(String.class)) {
                    value = new String();
                } else if (ClassUtils.isAssignable(type, Integer.class, true)) {
                    value = Integer.valueOf(0);
                } else if (type.isAssignableFrom(BigDecimal.class)) {
                    value = BigDecimal.ZERO;
                }
            } else if (useSqlNull && value instanceof Integer) {
                // Save ID = 0 as null:
                if ((int) value == 0) {
                    value = null;
                }
            }
            writer.setValue(column, value, useSqlNull, attr.type());
        }
        // When the writer reports failure, save returns false without touching the id.
        boolean updated = writer.save();
        if (!updated) {
            return false;
        }
        if (autoIncrementField != null) {
            // Update auto-inc primary key:
            final Object id = writer.getGeneratedKey();
            // A null key is only logged; the entity keeps id 0 and save still returns true.
            if (id == null) {
                System.err.println("ERROR: AUTOINC = null");
            } else {
                // Goes through writeField, so a Long key such as 42L is narrowed into the int
                // field as 42.
                writeField(autoIncrementField, this, id);
            }
        }
        return true;
    }

    public static ArrayList queryList(DbQuery c, String sql, Class type) {
        c.executeSqlLogged(sql);
        final ArrayList list = new ArrayList();
        // Each instance comes from type.newInstance, so the class needs a public no-argument
        // constructor. Any exception stops the loop, and the rows built so far are returned, so
        // the list can be partial.
        try {
            while (c.nextRow()) {
                Object item = type.newInstance();
                final Field[] fields = type.getFields();
                for (Field field : fields) {
                    final Column attr = field.getAnnotation(Column.class);
                    if (attr == null) {
                        continue;
                    }
                    // get table field name:
                    String column = attr.column();
                    if (column.isEmpty()) {
                        column = field.getName();
                    }
                    // read value:
                    final Object value = c.getObject(column);
                    final Object good = convertValue(value, field.getType());
                    // A value whose type still does not fit after conversion is logged, and the
                    // field keeps its default. Null is written directly; for int fields
                    // convertValue has already turned it into 0.
                    if (good == null || ClassUtils.isAssignable(good.getClass(), field.getType(), true)) {
                        writeField(field, item, good);
                    } else {
                        System.err.println("MISMATCH " + field.getName()
                                + " - " + good.getClass() + " / " + field.getType());
                    }
                }
                list.add(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }


    //
    // Provide access to stuff:
    //

    /**
     * Liest Feldwert aus dem Objekt (abhängig vom Feldnamen).
     */
    private Object readField(Field field) {
        // Any reflection failure yields null, which save then handles like a missing value.
        try {
            return field.get(this);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Passt den gelesenen Wert dem Zieltyp des Feldes an
     * (z.B. Long -> Integer).
     */
    private static Object convertValue(Object value, Class type) {
        // int and Integer targets get 0 instead of null, because setting null on a primitive int
        // field would throw.
        if (value == null) {
            if (ClassUtils.isAssignable(type, Integer.class, true)) {
                return Integer.valueOf(0);
            } else {
                return null;
            }
        } else if (ClassUtils.isAssignable(value.getClass(), type, true)) {
            // Values already assignable, boxing included, are returned as they are. In the next
            // branch, a Long such as 7L bound for an int field is narrowed to 7 by intValue, which
            // wraps values outside the int range.
            return value;
        } else if (ClassUtils.isAssignable(value.getClass(), Long.class, true)
                && ClassUtils.isAssignable(type, Integer.class, true)) {
            // long -> Integer
            return Integer.valueOf(((Long)value).intValue());
        } else if (value.getClass().isAssignableFrom(Date.class)) {
            // Only values whose runtime class is java.sql.Date or java.util.Date become a
            // Calendar, whatever the target type. Subclasses such as java.sql.Timestamp do not
            // match this check and pass through unchanged.
            final Calendar cal = Calendar.getInstance();
            cal.setTime((java.util.Date) value);
            return cal;
        }
        // Anything else is returned as is and left to the caller's type check.
        return value;
    }

    //
    // Helpers for a simple toString implementation:
    //

    @Override
    public String toString() {
        // Lists every public field, annotated or not, as one "name: value" line each; trim drops
        // the final newline.
        final StringBuilder str = new StringBuilder();
        final Field[] fields = this.getClass().getFields();
        for (Field field : fields) {
            try {
                final Object value = field.get(this);
                str.append(field.getName() + ": " + value + "\n");
            } catch (IllegalAccessException ex) {
                // ignore
            }
        }
        return str.toString().trim();
    }

    /**
     * Converts before setting, so queryList and the generated-key path in save get the same
     * narrowing. A failed set is printed and reported as false.
     */
    private static boolean writeField(Field field, Object item, Object x) {
        try {
            x = convertValue(x, field.getType());
            field.set(item, x);
            return true;
        } catch (Exception ex) {
            System.err.println("Exception on field.set: " + ex + "\n"
                    + item.getClass().getName() + "." + field.getName() + " -> " + x);
            ex.printStackTrace();
            return false;
        }
    }
}
