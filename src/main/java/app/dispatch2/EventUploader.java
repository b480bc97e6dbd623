package app.dispatch2;

import app.transport.store.SQLiteEventStore;

// Uploads the event store's events; eventStore counts those it had to drop
public class EventUploader {

    public final SQLiteEventStore eventStore;

    public EventUploader(SQLiteEventStore store) {
        eventStore = store;
    }
}
