/*
 * Passes the given map to GroupedMap, adding no behaviour of its own.
 */
package injection;

import java.util.Map;

import grouping.GroupedMap;

public class ListMultiMap<T> extends GroupedMap {

    public ListMultiMap(Map map) {
        super(map);
    }
}
