/*
 * Runs a one-row query for the stored last metrics upload time on the given database. The cursor
 * goes through SQLiteEventStore.tryWithCursor to a LastUploadTimeMapper built with the upload time
 * captured at construction.
 */
package app.transport.store;

import android.database.sqlite.SQLiteDatabase;

public final class LastMetricsUploadFunction implements SQLiteEventStore.Function {
    public final long uploadTimeMs;

    public LastMetricsUploadFunction(long uploadTimeMs) {
        this.uploadTimeMs = uploadTimeMs;
    }

    @Override
    public final Object apply(Object arg0) {
        long uploadTimeMs = this.uploadTimeMs;
        return SQLiteEventStore.tryWithCursor(((SQLiteDatabase) arg0)
                .rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                new LastUploadTimeMapper(uploadTimeMs));
    }
}
