package grouping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

// Keys in the backing map's order, each with the values put under it
public class GroupedMap {
    public final Map map;

    public GroupedMap(Map map) {
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    public synchronized void put(Object key, Object value) {
        Collection values = (Collection) map.get(key);
        if (values == null) {
            values = new ArrayList();
            map.put(key, values);
        }
        values.add(value);
    }

    public synchronized Set keySet() {
        return map.keySet();
    }
}
