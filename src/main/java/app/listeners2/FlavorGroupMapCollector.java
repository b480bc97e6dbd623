/*
 * Copies each map entry it receives into the given LinkedHashMap, keyed by flavor group with its
 * list as value, so the map keeps the order in which entries arrive; a repeated group overwrites
 * the earlier list.
 */
package app.listeners2;

import com.soltator.databasemanager.othermodels.FlavorGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class FlavorGroupMapCollector implements Consumer {
    public final LinkedHashMap map;

    @Override
    public final void accept(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        this.map.put((FlavorGroup) entry.getKey(), (ArrayList) entry.getValue());
    }

    public FlavorGroupMapCollector(LinkedHashMap linkedHashMap) {
        this.map = linkedHashMap;
    }
}
