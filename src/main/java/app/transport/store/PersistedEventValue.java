/*
 * Immutable record of a stored event: its row id, its transport context and the event itself, with
 * equality and hashing over all three.
 */
package app.transport.store;

import java.util.Objects;

import runtime.TransportContext;
import runtime.TransportEvent;

public final class PersistedEventValue extends PersistedEvent {
    public final long eventId;
    public final TransportContext transportContext;
    public final TransportEvent event;

    /**
     * Rejects a null context or event with a NullPointerException naming the field. The id is a
     * primitive and is stored as given.
     */
    public PersistedEventValue(long eventId, TransportContext transportContext, TransportEvent event) {
        this.eventId = eventId;
        Objects.requireNonNull(transportContext, "Null transportContext");
        this.transportContext = transportContext;
        Objects.requireNonNull(event, "Null event");
        this.event = event;
    }

    @Override
    public TransportEvent getEvent() {
        return event;
    }

    @Override
    public long getId() {
        return eventId;
    }

    @Override
    public TransportContext getTransportContext() {
        return transportContext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters against any PersistedEvent, so another implementation with
        // the same id, context and event is equal.
        if (o instanceof PersistedEvent) {
            PersistedEvent that = (PersistedEvent) o;
            return eventId == that.getId()
                    && transportContext.equals(that.getTransportContext())
                    && event.equals(that.getEvent());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes in order: multiply by 1000003, then XOR in the id folded to an int from its high
        // and low halves, then the context's hash, then the event's hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (int) ((eventId >>> 32) ^ eventId);
        h$ *= 1000003;
        h$ ^= transportContext.hashCode();
        h$ *= 1000003;
        h$ ^= event.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "PersistedEvent{"
                + "id=" + eventId + ", "
                + "transportContext=" + transportContext + ", "
                + "event=" + event
                + "}";
    }
}
