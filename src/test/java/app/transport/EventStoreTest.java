/*
 * Opens the transport event store's SQLite database through its factory, then checks the database
 * file name and how LastMetricsUploadFunction reads the start of the metrics window. On a fresh
 * database the function must return a time within this test's run. Once the global_log_event_state
 * rows are deleted, it must fall back to the value it was built with, 7.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import app.transport.store.EventStoreFactory;
import app.transport.store.LastMetricsUploadFunction;
import app.transport.store.PackageNameProvider;
import app.transport.store.SchemaVersionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event store's database and its last metrics upload time. */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    @Test
    public void newStoreStartsTheMetricsWindowNowElseTheGivenTime() {
        // Truncated to a whole second, so that a stored value kept at second precision still
        // passes the lower bound; 1234567 ms becomes 1234000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        SQLiteDatabase db = new EventStoreFactory(RuntimeEnvironment::getApplication,
                PackageNameProvider.PackageNameHolder.INSTANCE, SchemaVersionProvider.SchemaVersionHolder.INSTANCE)
                .get().getWritableDatabase();
        // Only the last path segment is compared, since the directory depends on the test
        // environment.
        assertEquals("com.google.android.datatransport.events", db.getPath().substring(db.getPath().lastIndexOf('/') + 1));
        long stored = (Long) new LastMetricsUploadFunction(7L).apply(db);
        assertTrue(stored >= before && stored <= System.currentTimeMillis());

        db.delete("global_log_event_state", null, null);
        assertEquals(7L, new LastMetricsUploadFunction(7L).apply(db));
    }
}
