/*
 * A generic key-value cache kept in a public, unsynchronized HashMap.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

public class ReviewCache<K, V> {
    public final Map<K, V> map = new HashMap<>();
}
