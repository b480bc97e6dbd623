/*
 * Checks that VintageDetailViewModel, given vintage id 11 through its SavedStateHandle, fetches
 * that vintage from the in-process backend, stores it in the local database and publishes it. The
 * test listens on EventBus for the VintageLoadedEvent. It waits until that event and the taste and
 * highlights LiveData are all set, then flushes the main looper before reading the vintage
 * LiveData. The bus registration, the backend and the API URL property are undone in finally, even
 * when an assertion fails.
 */
package app.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import app.database.DaoSession;
import app.events.VintageLoadedEvent;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;

import com.soltator.activities.MainScreenTest;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A vintage not stored yet is fetched, stored and loaded with its taste and highlights. */
@RunWith(RobolectricTestRunner.class)
public class VintageDetailTest {
    /**
     * volatile because the event can be delivered on a thread other than the one polling it in the
     * wait.
     */
    private volatile VintageLoadedEvent loaded;

    @Subscribe
    public void on(VintageLoadedEvent event) {
        loaded = event;
    }

    @Test
    public void vintageIsFetchedStoredAndLoaded() throws Exception {
        BackendServer server = new BackendServer(0).use();
        EventBus.getDefault().register(this);
        try {
            ApiManager.reset();
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
            VintageDetailViewModel model = new VintageDetailViewModel(new SavedStateHandle(Collections.singletonMap("VINTAGE_ID", 11L)));
            // taste and highlights load beside the ones the loaded event waits for
            MainScreenTest.await(() -> loaded != null && model.tasteCharacteristicsLive.getValue() != null
                    && model.highlightsLive.getValue() != null);
            // Idling runs the tasks already posted to the main looper, so values posted there are
            // set before they are read.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(11L, (long) loaded.vintageId);
            assertNotNull(DaoSession.getVintageDao().load(11L));
            assertEquals(Long.valueOf(11), model.vintageLive.getValue().getId());
            assertNotNull(model.tasteCharacteristicsLive.getValue());
            assertNotNull(model.highlightsLive.getValue());
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
