package app.sync;

/** annotation for fields that are to be synced */
public @interface SyncField {
}
