package app.transport.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;

import runtime.TransportContext;

public final class SQLiteEventStore {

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
        StringBuilder where = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>(Arrays.asList(context.getBackendName(), String.valueOf(context.getPriority().ordinal())));
        if (context.getExtras() != null) {
            where.append(" and extras = ?");
            args.add(Base64.encodeToString(context.getExtras(), Base64.DEFAULT));
        } else {
            where.append(" and extras is null");
        }
        return (Long) tryWithCursor(db.query("transport_contexts", new String[]{"_id"}, where.toString(), args.toArray(new String[0]), null, null, null),
                cursor -> ((Cursor) cursor).moveToNext() ? ((Cursor) cursor).getLong(0) : null);
    }

    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
