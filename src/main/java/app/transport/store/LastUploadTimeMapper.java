package app.transport.store;

import android.database.Cursor;

// The stored last upload time, or the given one when none is stored
public final class LastUploadTimeMapper implements SQLiteEventStore.Function {

    public final long uploadTimeMs;

    public LastUploadTimeMapper(long uploadTimeMs) {
        this.uploadTimeMs = uploadTimeMs;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        return cursor.moveToNext() ? cursor.getLong(0) : uploadTimeMs;
    }
}
