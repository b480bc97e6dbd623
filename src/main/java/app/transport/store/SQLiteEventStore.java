/*
 * Reads and writes the event store through the EventStoreDatabase helper, whose writable database
 * getDb returns. Context lookups match on backend name, priority ordinal and Base64-encoded
 * extras. The drop tally adds to the row keyed by log source and reason, and inserts that row when
 * none matches. tryWithCursor applies a Function to a cursor and closes the cursor even when the
 * function throws.
 */
package app.transport.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;

import runtime.TransportContext;

public final class SQLiteEventStore {

    /**
     * The Function is untyped, so callers cast both the argument and the result.
     */
    public interface Function {
        Object apply(Object obj);
    }

    public interface Producer {
    }

    public static final class Metadata {
        public final String key;
        public final String value;
        public final Object extra;

        public Metadata(String key, String value, Object extra) {
            this.key = key;
            this.value = value;
            this.extra = extra;
        }
    }

    private final EventStoreDatabase schema;

    public SQLiteEventStore(EventStoreDatabase schema) {
        this.schema = schema;
    }

    public SQLiteDatabase getDb() {
        return schema.getWritableDatabase();
    }

    // The id of the context's row in transport_contexts, or null when it has none
    public Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        // Priority is matched by its enum ordinal, passed as a string argument.
        StringBuilder where = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>(Arrays.asList(context.getBackendName(), String.valueOf(context.getPriority().ordinal())));
        // Null extras need "is null", because "= ?" never matches a NULL column in SQL.
        if (context.getExtras() != null) {
            where.append(" and extras = ?");
            // Extras are compared as Base64 text with DEFAULT flags, so a row matches only if its
            // extras were stored with the same encoding.
            args.add(Base64.encodeToString(context.getExtras(), Base64.DEFAULT));
        } else {
            where.append(" and extras is null");
        }
        // With no matching row the lookup gives null. If several rows match, the first row's id is
        // returned.
        return (Long) tryWithCursor(db.query("transport_contexts", new String[]{"_id"}, where.toString(), args.toArray(new String[0]), null, null, null),
                cursor -> ((Cursor) cursor).moveToNext() ? ((Cursor) cursor).getLong(0) : null);
    }

    // Adds count events of the log source, dropped for reason, to its tally
    public void b(long count, w5.c_2.a_2 reason, String logSource) {
        SQLiteDatabase db = getDb();
        SQLiteStatement update = db.compileStatement("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?");
        update.bindLong(1, count);
        update.bindString(2, logSource);
        update.bindLong(3, reason.number);
        // This is update-then-insert: when no row matched, executeUpdateDelete returns 0 and a new
        // row starts at count. For example, 3 drops for a new source insert a row with 3, and 2
        // more later raise it to 5.
        if (update.executeUpdateDelete() == 0) {
            // The VALUES are positional, so they must follow the table's column order.
            db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[]{logSource, reason.number, count});
        }
    }

    /**
     * The cursor is closed in finally whether the function returns or throws, so the function must
     * not keep the cursor.
     */
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
