package app.sync;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** annotation for fields that are to be synced */
@Retention(RetentionPolicy.RUNTIME)
public @interface SyncField {
}
