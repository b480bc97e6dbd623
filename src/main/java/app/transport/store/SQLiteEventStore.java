package app.transport.store;

import android.database.Cursor;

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

    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
