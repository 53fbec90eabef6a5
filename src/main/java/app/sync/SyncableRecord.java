package app.sync;

import app.contacts.AppUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;

/**
 * Base class for records whose field changes are written as sync log entries. Cloneable is needed
 * so that takeSnapshot can copy the object.
 */
public abstract class SyncableRecord implements Cloneable {

    public UUID uuid;

    /**
     * a local copy of the object - containing all the fields from the last saving point
     */
    private SyncableRecord snapshot;

    /**
     * Stores a shallow clone as the comparison base. Mutable fields such as Calendar are shared
     * with the snapshot, so changing one in place is not detected.
     */
    public final void takeSnapshot() {
        try {
            final Object o = this.clone();
            if (o instanceof SyncableRecord) {
                this.snapshot = (SyncableRecord) o;
            }
        } catch (CloneNotSupportedException ex) {
            System.err.println(ex);
        }
    }

    /**
     * return table name
     */
    public abstract String getTableName();

    private HashMap changedFields() {
        HashMap<String, Object> changedFields = new HashMap<>();

        final Field[] fields = this.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            final Field f = fields[i];
            final SyncField sfa = f.getAnnotation(SyncField.class);
            if (sfa != null) {
                /* sync field -> check annotation */
                final SyncColumn sca = f.getAnnotation(SyncColumn.class);

                String colName = f.getName();
                try {
                    // The snapshot must be set before this. saveAndSync makes sure of that.
                    Object v0 = f.get(this.snapshot);
                    Object v1 = f.get(this);
                    System.err.println("Alt: " + v0 + " --- Neu: " + v1 + " ==" + valuesEqual(v0, v1));

                    if (!valuesEqual(v0, v1)) {
                        /* if annotation -> real column name */
                        if (sca != null) {
                            /* actual annotated column name */
                            colName = sca.columnName();
                        }
                        /* add to list */
                        changedFields.put(colName, v1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return changedFields;
    }

    /**
     * Compares values loosely. Blank strings count as null, BigDecimal ignores scale (1.0 equals
     * 1.00), and Calendar compares by calendar day only.
     */
    private static boolean valuesEqual(Object oldVal, Object newVal) {
        /* empty is null */
        if (oldVal instanceof String) {
            if (((String) oldVal).trim().isEmpty()) {
                oldVal = null;
            }
        }
        /* empty is null */
        if (newVal instanceof String) {
            if (((String) newVal).trim().isEmpty()) {
                newVal = null;
            }
        }

        if (oldVal instanceof BigDecimal && newVal instanceof BigDecimal) {
            final int result = ((BigDecimal) oldVal).compareTo((BigDecimal) newVal);
            return result == 0;
        } else if (oldVal instanceof Calendar && newVal instanceof Calendar) {
            final Calendar c1 = (Calendar) oldVal;
            final Calendar c2 = (Calendar) newVal;
            return AppUtils.isSameDay(c1, c2);
        } else if (oldVal == null && newVal == null) {
            return true;
        } else {
            if (oldVal != null) {
                return oldVal.equals(newVal);
            } else if (newVal != null) {
                return newVal.equals(oldVal);
            } else {
                // Unreachable, because the case where both values are null returns earlier.
                return false;
            }
        }
    }

    /**
     * save to database
     *
     * @return success
     */
    public abstract boolean save();

    /**
     * save object and also create sync log entries
     *
     * @return false when saving the object failed
     */
    public final boolean saveAndSync(Object tr) {
        SyncHelper.getLogger().log(Level.INFO, "SaveAndSync: " + this.getClass().getName());

        // changeType is 2 for a new object (no snapshot) and 1 for an existing one. If creating
        // the blank instance fails, it stays 0.
        int changeType = 0;
        /* first change? */
        if (this.snapshot == null) {
            SyncHelper.getLogger().log(Level.INFO, "no stored clone -> new object");
            try {
                /* new blank object for comparison */
                this.snapshot = (SyncableRecord) this.getClass().newInstance();
                changeType = 2;
            } catch (Exception ex) {
                SyncHelper.getLogger().log(Level.SEVERE, ex.toString());
            }
        } else {
            SyncHelper.getLogger().log(Level.INFO, "stored clone exists");
            changeType = 1;
        }

        /* changed fields */
        final HashMap changedFields = changedFields();
        /* anything to do at all? */
        if (changedFields.isEmpty()) {
            return true;
        }

        /* save object */
        final boolean b = this.save();
        SyncHelper.getLogger().log(Level.WARNING, "result of saving " + this.getClass().getName() + ": " + b);

        /* all field changes saved? */
        if (b) {
            // The log entries are still written when the UUID is null, so objectUuid would be
            // null.
            if (this.uuid == null) {
                SyncHelper.getLogger().log(Level.WARNING, "Object-UUID is null"+this.getClass().getName());
            }
            /* make sync entry for each field change */
            final Set<Map.Entry<String, Object>> entrySet = changedFields.entrySet();
            // one saved time for all entries of this save: SqlRecord groups a record's fields by it
            final java.sql.Timestamp savedTime = SyncHelper.currentTimestamp();
            for (Map.Entry e : entrySet) {
                final SyncLogEntry entry = new SyncLogEntry();
                entry.changeType = changeType;
                /* object identifier */
                entry.objectUuid = this.uuid;
                /* element name is always string */
                entry.fieldName = (String) e.getKey();

                /* value string name depends on type */
                String value = null;
                Object obj = e.getValue();
                // A null value leaves newValue unset on the entry.
                if (obj == null) {
                    /* do not change */
                } else if (obj instanceof String) {
                    value = (String) obj;
                } else if (obj instanceof Calendar) {
                    /* date format */
                    value = AppUtils.toSqlDateString((Calendar) obj);
                } else {
                    value = String.valueOf(obj);
                }
                if (value != null) {
                    entry.newValue = value;
                }

                /* table name */
                entry.tableName = this.getTableName();
                entry.savedTime = savedTime;

                /* save */
                final boolean result = entry.save(null);
                SyncHelper.getLogger().log(Level.INFO, "SyncLog-Entry saved: " + result);
            }
            /* saved state is the new comparison base */
            this.takeSnapshot();
        }
        return b;
    }
}
