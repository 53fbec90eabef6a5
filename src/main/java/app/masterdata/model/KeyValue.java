/*
 * Holds a mutable pair of public string fields, key and value.
 */
package app.masterdata.model;

public final class KeyValue {

    public String key;
    public String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
