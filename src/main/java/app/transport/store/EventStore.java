/*
 * Contract for a persistent store of transport events grouped by transport context. Events are
 * persisted, loaded per context, then marked sent or deleted, and a next-call time is kept per
 * context alongside them. It extends Closeable, so its owner closes it when done.
 */
package app.transport.store;

import java.io.Closeable;

import runtime.TransportContext;
import runtime.TransportEvent;

public interface EventStore extends Closeable {

    Iterable<TransportContext> loadActiveContexts();

    Iterable<PersistedEvent> loadEvents(TransportContext transportContext);

    long getNextCallTime(TransportContext transportContext);

    boolean hasPendingEvents(TransportContext transportContext);

    void recordNextCallTime(TransportContext transportContext, long nextCallTimeMs);

    void markEventsSent(Iterable<PersistedEvent> persistedEvents);

    void deleteEvents(Iterable<PersistedEvent> persistedEvents);

    int cleanUp();

    PersistedEvent persist(TransportContext transportContext, TransportEvent event);
}
