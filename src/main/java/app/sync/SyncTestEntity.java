/*
 * Maps one row of the sync_test table to fields that take part in syncing. Each @SyncField carries
 * its database column name through @SyncColumn, and the inherited saveAndSync uses that name as
 * the field name of its log entries. The query method reads rows through the secondary connection
 * and snapshots each loaded object, so later edits can be diffed against what was read. The save
 * method writes every column through InsertUpdateQuery, keyed by the internal id.
 */
package app.sync;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * record used for sync testing
 */
public final class SyncTestEntity extends SyncableRecord {

    private static String tableName = "sync_test";

    @Override
    public final String getTableName() {
        return tableName;
    }

    /* internal id */
    private int id;

    @SyncField
    @SyncColumn(columnName = "FELDA")
    public String fieldA;
    @SyncField
    @SyncColumn(columnName = "FELDB")
    public String fieldB;
    @SyncField
    @SyncColumn(columnName = "FELDC")
    public String fieldC;
    @SyncField
    @SyncColumn(columnName = "FELDD")
    public String fieldD;
    @SyncField
    @SyncColumn(columnName = "FELDINT")
    public int intField;

    @SyncField
    @SyncColumn(columnName = "FELDBIGDECIMAL")
    public BigDecimal decimalField;

    @SyncField
    @SyncColumn(columnName = "FELDCALENDAR")
    public Calendar calendarField;

    /**
     * new record
     */
    public SyncTestEntity() {
    }

    /**
     * Builds SELECT * FROM sync_test WHERE ID=<id>; for id 7, the query is SELECT * FROM sync_test
     * WHERE ID=7. An empty result makes list.get(0) throw, and that exception is turned into a
     * null return.
     */
    public static SyncTestEntity findById(int id) {
        /* load the record for the id */
        StringBuilder sb = new StringBuilder("SELECT * FROM ");
        sb.append(tableName);
        sb.append(" WHERE ID=");
        sb.append(id);

        try {
            final ArrayList<SyncTestEntity> list = query(sb.toString());
            /* important: return first entry only or null */
            return list.get(0);
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }
    }

    /**
     * create object list from query
     *
     * @param sql query
     * @return list
     */
    private static ArrayList<SyncTestEntity> query(String sql) {
        final DbQuery q = Main.getSecondaryConnection();
        q.executeSqlLogged(sql);

        final ArrayList<SyncTestEntity> list = new ArrayList<>();
        SyncTestEntity entity;

        while (q.nextRow()) {
            /* new object */
            entity = new SyncTestEntity();
            /* fill with db data */
            entity.id = q.getIntField("ID");
            // The UUID column must hold a parseable UUID string, because UUID.fromString throws on
            // a malformed value.
            entity.uuid = UUID.fromString(q.getText("UUID"));
            entity.fieldA = q.getText("FELDA");
            entity.fieldB = q.getText("FELDB");
            entity.fieldC = q.getText("FELDC");
            entity.fieldD = q.getText("FELDD");
            entity.intField = q.getIntField("FELDINT");

            entity.decimalField = q.getDecimal("FELDBIGDECIMAL");

            entity.calendarField = q.getDateCalendar("FELDCALENDAR");

            /* important: save snapshot */
            entity.takeSnapshot();

            /* add to list */
            list.add(entity);
        }

        return list;
    }

    /**
     * save to database
     *
     * @return success
     */
    @Override
    public final boolean save() {
        /* insert or update */
        final InsertUpdateQuery q = new InsertUpdateQuery(this.id, tableName);
        // A record created in memory has no UUID yet, so one is generated before its first write;
        // later saves reuse it, which keeps the identity that sync log entries refer to through
        // objectUuid.
        if (this.uuid == null) {
            /* new uuid */
            this.uuid = UUID.randomUUID();
        }
        if (this.uuid == null) {
            this.uuid = UUID.randomUUID();
        }
        /* set data */
        q.put("UUID", this.uuid);
        q.put("FELDA", fieldA);
        q.put("FELDB", fieldB);
        q.put("FELDC", fieldC);
        q.put("FELDD", fieldD);
        q.put("FELDINT", intField);
        q.put("FELDBIGDECIMAL", decimalField);
        q.put("FELDCALENDAR", (Object) calendarField);

        /* save */
        return q.save().isOk();
    }

    @Override
    public final String toString() {
        // Prints only the id, the UUID and the four text fields; the int, decimal and calendar
        // fields are left out.
        final StringBuilder sb = new StringBuilder("SyncTestObjekt ");
        sb.append(id).append(" / UUID=").append(this.uuid);
        sb.append("\nFeld A: ").append(fieldA);
        sb.append("\nFeld B: ").append(fieldB);
        sb.append("\nFeld C: ").append(fieldC);
        sb.append("\nFeld D: ").append(fieldD);
        return sb.toString();
    }
}
