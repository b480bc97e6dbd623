/*
 * Shared static listener list; copy-on-write, so it can be iterated during changes.
 */
package signals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignalRegistry {
    public static final List<Object> listeners = new CopyOnWriteArrayList<>();
}
