/*
 * Creates the dropped-events statistics table and the global state table, then runs the extra
 * schema SQL from EventStoreDatabase. The statistics table is dropped first, so it always starts
 * empty. Its composite primary key allows one counter row per log source and reason pair.
 */
package app.transport.store;

import android.database.sqlite.SQLiteDatabase;

public final class CreateTablesMigration implements EventStoreDatabase.SchemaMigration {
    public static final CreateTablesMigration INSTANCE = new CreateTablesMigration();

    @Override
    public final void createSchema(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS log_event_dropped");
        String createStatsTable =
                "CREATE TABLE log_event_dropped "
                        + "(log_source VARCHAR(45) NOT NULL,"
                        + "reason INTEGER NOT NULL,"
                        + "events_dropped_count BIGINT NOT NULL,"
                        + "PRIMARY KEY(log_source, reason))";
        database.execSQL(createStatsTable);

        String createGlobalLogEventStateTable =
                "CREATE TABLE global_log_event_state "
                        + "(last_metrics_upload_ms BIGINT PRIMARY KEY)";
        database.execSQL(createGlobalLogEventStateTable);

        database.execSQL(EventStoreDatabase.EXTRA_SCHEMA_SQL);
    }
}
