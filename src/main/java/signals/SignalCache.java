/*
 * Keeps one lazily created cache of signal types keyed by item, plus a static list of registered
 * callbacks.
 */
package signals;

import com.soltator.jsonModels.SignalType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// The signals given this session, by item key
public class SignalCache {
    private static SignalCache instance;
    /**
     * Copy-on-write, so the list can be iterated while callbacks are added or removed.
     */
    public static final List<Object> callbacks = new CopyOnWriteArrayList<>();
    public final Map<String, SignalType.Name> signals = new ConcurrentHashMap<>();

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized SignalCache getInstance() {
        if (instance == null) {
            instance = new SignalCache();
        }
        return instance;
    }

    public void clear() {
        signals.clear();
    }
}
