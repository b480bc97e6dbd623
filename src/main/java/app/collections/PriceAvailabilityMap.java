package app.collections;

import java.util.HashMap;

// Prices keyed by vintage id.
public class PriceAvailabilityMap<T> extends HashMap<Long, T> {

    public PriceAvailabilityMap(int initialCapacity) {
        super(initialCapacity);
    }
}
