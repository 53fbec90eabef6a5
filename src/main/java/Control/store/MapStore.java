/*
 * Stores key-value pairs in a HashMap that is created on the first put.
 */
package Control.store;

import java.util.HashMap;

import app.contacts.AppUtils;

public final class MapStore extends AppUtils {
    private HashMap map;

    public final void put(Object key, Object value) {
        if (map == null) {
            map = new HashMap();
        }
        map.put(key, value);
    }
}
