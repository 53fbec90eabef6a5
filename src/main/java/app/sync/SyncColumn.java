package app.sync;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** database column name to use for syncing when it differs from the name of the field */
@Retention(RetentionPolicy.RUNTIME)
public @interface SyncColumn {

    /**
     * Overrides the field name as the key of the changed-field map and the sync log field name.
     */
    public abstract String columnName();
}
