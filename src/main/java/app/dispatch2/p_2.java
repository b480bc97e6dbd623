package app.dispatch2;

import app.transport.store.SQLiteEventStore;

// Uploads the event store's events; i counts those it had to drop
public class p_2 {

    public final SQLiteEventStore i;

    public p_2(SQLiteEventStore store) {
        i = store;
    }
}
