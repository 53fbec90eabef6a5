package app.model2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import Tools.util.DateStyle;

/**
 * Marks a property of an entity that can be read from and written to database.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Field name; resolved from the property name if empty.
     */
    String column();
    /**
     * Database format.
     */
    DateStyle type();
    /**
     * Non-nullable columns get a default in place of null on save; nullable Integer columns save 0
     * as NULL.
     */
    boolean nullable();
    /**
     * Marks the primary key; save uses it to choose between insert and update.
     */
    boolean autoIncrement();
}
