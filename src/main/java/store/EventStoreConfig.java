/*
 * Bundles a persisted event store with a flag telling whether it is enabled.
 */
package store;

public class EventStoreConfig {
    public final PersistedEventStore store;
    public final boolean enabled;

    public EventStoreConfig(PersistedEventStore store, boolean enabled) {
        this.store = store;
        this.enabled = enabled;
    }
}
