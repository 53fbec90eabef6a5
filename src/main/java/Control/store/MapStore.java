package Control.store;

import java.util.Hashtable;

import app.contacts.AppUtils;

public final class MapStore extends AppUtils {
    private Hashtable map;

    public final void put(Object key, Object value) {
        // The table is created on the first put, so map stays null until then.
        if (map == null) {
            map = new Hashtable();
        }
        map.put(key, value);
    }
}
