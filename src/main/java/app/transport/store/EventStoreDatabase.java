/*
 * Creates the event store's SQLite schema through SQLiteOpenHelper. onCreate builds transport
 * contexts, then events that reference a context, then metadata that references an event, and
 * hands the remaining tables to CreateTablesMigration. Deleting a context cascades to its events,
 * and deleting an event cascades to its metadata. SQLite applies these cascades only when foreign
 * keys are enabled on the connection.
 */
package app.transport.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The event store's tables: contexts, their events with metadata, drop counts and the last metrics upload
public final class EventStoreDatabase extends SQLiteOpenHelper {

    /**
     * The constructor takes the version from its caller. onCreate runs only when the database file
     * does not exist yet.
     */
    public static final int SCHEMA_VERSION = 1;

    // Starts the metrics window at the time the store is created
    public static final String EXTRA_SCHEMA_SQL =
            "INSERT INTO global_log_event_state VALUES (CAST(strftime('%s','now') AS INTEGER) * 1000)";

    public interface SchemaMigration {
        void createSchema(SQLiteDatabase database);
    }

    public EventStoreDatabase(Context context, String name, int schemaVersion) {
        // A null CursorFactory makes queries return SQLite's default cursors.
        super(context, name, null, schemaVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // next_request_ms defaults to 0 and extras may be NULL, so a context can be stored with
        // only a backend name and a priority.
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0, extras BLOB)");
        // Each event must name its context, transport, wall-clock and uptime timestamps, payload
        // and attempt count, while code may stay NULL.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER,"
                + " num_attempts INTEGER NOT NULL, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL,"
                + " value TEXT NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
        // Runs last, after the three tables above exist.
        CreateTablesMigration.INSTANCE.createSchema(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
