/*
 * One row of the sync_log change table, plus the static routines that exchange such rows with the
 * sync server and apply them. sendPendingData posts uncommitted rows in batches of 50 and stamps
 * TS_COMMIT on those the server acknowledges; receiveSyncData stores the rows the server returns.
 * applyInserts and applyUpdates then select uncommitted rows and hand them to commitEntries, which
 * groups them into SqlRecord containers and commits each group. syncAll runs these four steps in
 * that order, and rows travel as JSON maps with short keys written by toJson and read back by
 * fromJson.
 */
package app.sync;

import Control.Main;
import Control.data.ContactImporter;
import Control.data.InsertUpdateQuery;
import Tools.QueryBuilder;
import Tools.util.MessageCollector;
import app.contacts.AppUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

public final class SyncLogEntry
{
    public int logId;
    public String newValue;
    public Timestamp savedTime;
    /**
     * Null until the row is confirmed; sendPendingData, applyInserts and applyUpdates all select
     * rows whose TS_COMMIT is null.
     */
    public Timestamp commitTime;
    public int customerId;
    public String tableName;
    public String fieldName;
    /**
     * Holds CHANGE_UPDATE (1) or CHANGE_INSERT (2); sent and received under the JSON key TY.
     */
    public int changeType;
    public UUID uuid;
    public UUID objectUuid;

    public int deviceId;

    /**
     * insert or update log entry in database
     */
    public final boolean save(Object paramSyncRequest)
    {
        if (this == null)
        {
            return false;
        }
        else
        {
            // A random UUID is assigned only when none is set, so an entry received from the
            // server is stored under the UUID it arrived with.
            if (uuid == null)
            {
                uuid = UUID.randomUUID();
            }
            // logId chooses the row the query targets, and every column is put on each save
            // whatever its value.
            InsertUpdateQuery query = new InsertUpdateQuery(logId, "sync_log");
            query.put("UUID", uuid);
            query.put("UUID_OBJECT", objectUuid);
            query.put("TABLENAME", tableName);
            query.put("FIELDNAME", fieldName);
            query.put("NEW_VALUE", newValue);
            query.put("TS_SAVED", savedTime);
            query.put("TS_COMMIT", commitTime);
            query.put("ID_CUSTOMER", customerId, true);
            query.put("ID_DEVICE", deviceId, true);
            query.put("CHANGE_TYPE", Integer.valueOf(changeType));
            // Sync rows live on the secondary connection, the same one existsInDatabase runs its
            // UPDATE on.
            query.setDatabase(Main.getSecondaryConnection());
            ContactImporter result = query.save();
            if (result.isOk())
            {
                if (result.getCount() > 0)
                {
                    query.recordId = result.getCount();
                }
                // True whenever the result reports ok, including when its count is zero.
                return true;
            }
            return false;
        }
    }

    /**
     * adds sync-logs to a request and sets the COMMIT flag after syncing
     */
    public static void sendPendingData(Object paramSyncRequest)
    {
        SyncHelper.getLogger().log(Level.INFO, "Sync-Send gestartet");
        boolean sentData;
        // Each pass loads at most 50 of the oldest uncommitted rows; the loop repeats only while
        // the previous batch was sent and at least one row got its commit stamp, so an empty batch
        // or a failure at any step ends it.
        do
        {
            SyncHelper.getLogger().log(Level.INFO, "zu syncende Daten aus SyncLog-DB laden...");
            QueryBuilder queryBuilder = new QueryBuilder("sync_log");
            // Only rows whose customer and device ids are both null are sent, while applyInserts
            // picks rows with a customer id, so the two selections never share a row.
            queryBuilder.addCondition("TS_COMMIT IS NULL", false);
            queryBuilder.addCondition("ID_CUSTOMER IS NULL", false);
            queryBuilder.addCondition("ID_DEVICE IS NULL", false);
            queryBuilder.setOrderBy("TS_SAVED ASC");
            queryBuilder.setRowLimit(50);

            ArrayList resultEntries = PasswordHash.loadChanges(queryBuilder.selectAll());
            if ((resultEntries != null) && (!resultEntries.isEmpty()))
            {
                SyncHelper.getLogger().log(Level.INFO, resultEntries.size() + " SyncLog-Daten geladen");

                String jsonData = toJson(resultEntries);
                // A blank JSON string ends the loop without contacting the server.
                if (SyncHelper.isBlank(jsonData))
                {
                    SyncHelper.getLogger().log(Level.SEVERE, "JSON aus SyncLog-Daten konnte nicht erstellt werden");
                    sentData = false;
                }
                else
                {
                    // Each batch is a new request, carrying the device credentials current when it
                    // is built.
                    SyncRequest request = new SyncRequest(true, paramSyncRequest);
                    request.requestType = SyncRequest.TYPE_SYNC_DATA;
                    request.payload = jsonData;

                    SyncResponse response = request.send(paramSyncRequest);
                    if (!response.isSuccess())
                    {
                        SyncHelper.getLogger().log(Level.INFO, "Antwort von Server: NICHT OK");
                        sentData = false;
                    }
                    else
                    {
                        // The list from getDeviceIds is used as the UUIDs of the acknowledged
                        // rows.
                        ArrayList deviceIds = response.getDeviceIds();

                        /*
                         * für alle geschickten Sync-Log-Objekte TS_COMMIT setzen
                         */
                        if ((deviceIds != null) && (!deviceIds.isEmpty()))
                        {
                            QueryBuilder updateBuilder = new QueryBuilder("sync_log");
                            updateBuilder.addInList("UUID", deviceIds, true);
                            // The commit time is written into the SQL as a literal; the loop
                            // continues only if the UPDATE changed at least one row. Example: a
                            // batch of 50 whose 50 UUIDs all come back stamps 50 rows and starts
                            // another pass for the next 50.
                            sentData = SyncHelper.existsInDatabase("UPDATE sync_log SET TS_COMMIT='" + SyncHelper.currentTimestamp().toString() + "' " + updateBuilder.getWhereClause());
                        }
                        else
                        {
                            sentData = false;
                        }
                    }
                }
            }
            else
            {
                SyncHelper.getLogger().log(Level.INFO, "keine zu syncenden Daten geladen");

                sentData = false;
            }
            SyncHelper.getLogger().log(Level.INFO, "Sync erfolgt -> " + sentData);
            SyncHelper.getLogger().log(Level.INFO, "Sent data: " + sentData);
        }
        while (sentData);

    }

    public static boolean receiveSyncData(Object paramSyncRequest)
    {
        SyncHelper.getLogger().log(Level.INFO, "Sync-Request gestartet");
        SyncRequest serverRequest = new SyncRequest(true, paramSyncRequest);
        serverRequest.requestType = SyncRequest.TYPE_GET_SYNC_DATA;

        SyncResponse response = serverRequest.send(paramSyncRequest);
        if (!response.isSuccess())
        {
            SyncHelper.getLogger().log(Level.INFO,
                           "Sync-Response Error: " + response.status + " Msg:" + response.message);
            return false;
        }
        // Status 2 counts as success with nothing to fetch, so true is returned without reading
        // the payload.
        if (response.status == 2)
        {
            SyncHelper.getLogger().log(Level.INFO, "Keine neuen Sync-Daten auf Server vorhanden");
            return true;
        }

        // A blank payload gives null and a null result from parseJsonMaps gives an empty list;
        // both end here with false.
        ArrayList syncLogList = fromJson(response.payload);
        if (syncLogList == null)
        {
            SyncHelper.getLogger().log(Level.WARNING, "SyncLogList ist null");
            return false;
        }
        if (syncLogList.isEmpty())
        {
            SyncHelper.getLogger().log(Level.WARNING, "SyncLogList ist leer");
            return false;
        }

        SyncHelper.getLogger().log(Level.WARNING, "SyncLogList empfangen, Anzahl: " + syncLogList.size());

        boolean result = true;
        // Every entry is tried even after a failure, and a single failed save makes the result
        // false.
        for (Object syncLog : syncLogList)
        {
            SyncLogEntry saved = (SyncLogEntry)syncLog;
            if (!saved.save(paramSyncRequest))
            {
                result = false;
                SyncHelper.getLogger().log(Level.WARNING, "SyncLog-Eintrag wurde nicht gespeichert: " + saved.toString());
            }
            else
            {
                SyncHelper.getLogger().log(Level.INFO, "SyncLog-Eintrag wurde gespeichert: " + saved.toString());
            }
        }
        return result;
    }

    public static void applyInserts(Object paramSyncRequest)
    {
        QueryBuilder queryBuilder = new QueryBuilder("sync_log");
        queryBuilder.addCondition("TS_COMMIT IS NULL", false);
        // Selects uncommitted insert rows that carry a customer id, oldest TS_SAVED first, so
        // earlier changes are committed before later ones.
        queryBuilder.addComparison("CHANGE_TYPE", "=", Integer.valueOf(SyncLogEntry.CHANGE_INSERT));
        queryBuilder.addCondition("ID_CUSTOMER IS NOT NULL", false);
        queryBuilder.addCondition("ID_CUSTOMER IS NOT NULL", false);
        queryBuilder.setOrderBy("TS_SAVED");
        ArrayList committedListData = PasswordHash.loadChanges(queryBuilder.selectAll());
        // An empty result still reaches commitEntries, which then commits nothing.
        SyncHelper.getLogger().log(Level.INFO, "INSERTS anzuwenden: " + committedListData.size());
        commitEntries(committedListData, paramSyncRequest);
    }

    public static void applyUpdates(Object paramSyncRequest)
    {
        // The self-join keeps an S1 row only when no row for the same object, table and field
        // (names compared case-insensitively) has a later TS_SAVED; the S1 filters then require it
        // to be uncommitted and of type update. Example: updates saved at 10:00 and 10:05 for one
        // field leave only the 10:05 row. The later row is sought across the whole table whatever
        // its commit state or type, so if a field's newest row is already committed, none of that
        // field's rows is applied.
        String sql = "SELECT S1.* FROM sync_log S1 LEFT OUTER JOIN sync_log S2 ON (S1.UUID_OBJECT = s2.UUID_OBJECT AND " +
                     "LOWER(S1.TABLENAME) = LOWER(S2.TABLENAME) AND LOWER(S1.FIELDNAME) = LOWER(S2.FIELDNAME) AND " +
                     "S1.TS_SAVED < S2.TS_SAVED ) WHERE S2.TABLENAME IS NULL AND S2.FIELDNAME IS NULL AND S2.UUID_OBJECT IS NULL AND " +
                     "S1.TS_COMMIT IS NULL AND S1.CHANGE_TYPE=" + CHANGE_UPDATE + " ORDER BY S1.TS_SAVED";
        System.out.println(sql);
        ArrayList rawListData = PasswordHash.loadChanges(sql);

        SyncHelper.getLogger().log(Level.INFO, "UPDATES anzuwenden: " + rawListData.size());
        commitEntries(rawListData, paramSyncRequest);
    }

    public static void syncAll(Object paramSyncRequest)
    {
        // A null request object is passed to every step, and the boolean from receiveSyncData is
        // not checked, so inserts and updates are applied even after a failed receive.
        sendPendingData(null);
        receiveSyncData(null);
        applyInserts(null);
        applyUpdates(null);
    }

    /**
     * groups consecutive matching entries and commits each group
     */
    private static void commitEntries(ArrayList listData, Object paramSyncRequest)
    {
        // Holds the group being built; a new SqlRecord starts with the first entry and with each
        // entry the current group rejects through isValid.
        SqlRecord container = null;
        for (Object entryObj : listData)
        {
            SyncLogEntry entry = (SyncLogEntry)entryObj;
            SyncHelper.getLogger().log(Level.INFO, "commit: " + entry.toString());
            if (container != null)
            {
                if (container.isValid(entry))
                {
                    container.addValue(entry);
                }
                else
                {
                    // The finished group is committed before the rejected entry opens the next
                    // one, so groups commit in list order.
                    container.commit(paramSyncRequest);
                    container = new SqlRecord(entry);
                }
            }
            else
            {
                container = new SqlRecord(entry);
            }
        }
        // The last group has no following entry to trigger its commit, so it is committed here; an
        // empty list leaves the container null and commits nothing.
        if (container != null)
        {
            container.commit(paramSyncRequest);
        }
    }

    /**
     * Codes stored in CHANGE_TYPE and sent under the key TY.
     */
    public static final int CHANGE_INSERT = 2;
    public static final int CHANGE_UPDATE = 1;

    private static String toJson(ArrayList syncLogList)
    {
        ArrayList item = new ArrayList();
        for (Object syncLog : syncLogList)
        {
            SyncLogEntry logEntry = (SyncLogEntry)syncLog;
            HashMap record = new HashMap();
            // String.valueOf turns a null UUID, value or timestamp into the text "null";
            // commitTime and logId are not sent.
            record.put("U", String.valueOf(logEntry.uuid));
            record.put("UO", String.valueOf(logEntry.objectUuid));
            record.put("TN", logEntry.tableName);
            record.put("FN", logEntry.fieldName);
            record.put("NV", String.valueOf(logEntry.newValue));
            // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.f form that Timestamp.valueOf reads
            // back in fromJson.
            record.put("TSS", String.valueOf(logEntry.savedTime));
            record.put("CU", String.valueOf(logEntry.customerId));
            record.put("DV", String.valueOf(logEntry.deviceId));
            record.put("TY", String.valueOf(logEntry.changeType));
            item.add(record);
        }
        MessageCollector messages = new MessageCollector();
        String resultString = AppUtils.toJson(item, messages);
        // Conversion messages are only printed; whatever string AppUtils.toJson produced is still
        // returned, and sendPendingData treats a blank one as failure.
        if (messages.hasMessages())
        {
            System.err.println(messages.joinMessages());
        }
        return resultString;
    }

    private static ArrayList fromJson(String jsonData)
    {
        // Null here makes receiveSyncData log the case and return false.
        if (SyncHelper.isBlank(jsonData))
        {
            return null;
        }

        List syncLogData = AppUtils.parseJsonMaps(jsonData);
        ArrayList syncLogList = new ArrayList();
        // A null parse result gives an empty list rather than null.
        if (syncLogData == null)
        {
            return syncLogList;
        }

        for (Object syncLog : syncLogData)
        {
            Map record = (Map)syncLog;
            SyncLogEntry parsedEntry = null;
            if (record != null)
            {
                SyncLogEntry entry = new SyncLogEntry();
                // UUID.fromString and Timestamp.valueOf throw on a missing key or on the text
                // "null", so one malformed record stops the whole parse, while the numeric keys
                // fall back to 0 through parseIntOrZero.
                entry.uuid = UUID.fromString((String)record.get("U"));
                entry.objectUuid = UUID.fromString((String)record.get("UO"));
                entry.tableName = (String)record.get("TN");
                entry.fieldName = (String)record.get("FN");
                entry.newValue = (String)record.get("NV");
                entry.savedTime = Timestamp.valueOf((String)record.get("TSS"));
                entry.customerId = SyncHelper.parseIntOrZero((String)record.get("CU"));
                entry.deviceId = SyncHelper.parseIntOrZero((String)record.get("DV"));
                entry.changeType = SyncHelper.parseIntOrZero((String)record.get("TY"));
                parsedEntry = entry;
            }

            if (parsedEntry != null)
            {
                syncLogList.add(parsedEntry);
            }
        }
        return syncLogList;
    }

    @Override
    public final String toString()
    {
        // Multi-line text used in the save and commit log messages.
        StringBuilder sb = new StringBuilder();
        sb.append("Sync-Log-Eintrag: " + this.uuid + "\n");
        sb.append("TableName: " + this.tableName + "\n");
        sb.append("FieldName: " + this.fieldName + "\n");
        sb.append("NewValue: " + this.newValue);
        return sb.toString();
    }
}
