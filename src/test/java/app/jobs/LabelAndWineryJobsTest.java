/*
 * Runs the label, vintage, winery, start-up and refresh jobs against a local BackendServer. It
 * checks the server records they change, and the local rows and bus events they leave. Each test
 * logs in, sets the session user to 1 and registers itself on the EventBus, so every event the
 * jobs post is recorded. Results of runQueued are checked right after the call, while jobs added
 * with addJobInBackground are awaited through their events.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.database.DaoSession;
import app.events.UserWinesChangedEvent;
import app.events.WineryBestRatedEvent;
import app.events.WineryWinesEvent;
import app.network.ApiManager;
import app.winery.WineryFailedEvent;
import backend.BackendServer;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Label edit, label delete, vintage change, start-up sync, winery data; a vintage's reviews, the user's new wines.
@RunWith(RobolectricTestRunner.class)
public class LabelAndWineryJobsTest {
    /**
     * Backend whose records the tests read and edit through find; started before each test and
     * stopped after it.
     */
    private BackendServer server;
    /**
     * Filled from job threads and read from the test thread, so every access holds its lock.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * An Object parameter makes this subscriber receive every posted event, whatever its class.
     */
    @Subscribe
    public void on(Object event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
        // Clears the API address property so a later test does not reach this stopped server.
        System.clearProperty("soltator.api.url");
    }

    /**
     * Waits until some recorded event is an instance of the type, then returns the first such one;
     * the list is never cleared within a test, so a second wait for the same type returns the
     * earliest event.
     */
    private <T> T event(Class<T> type) throws Exception {
        MainScreenTest.await(() -> {
            synchronized (events) {
                return events.stream().anyMatch(type::isInstance);
            }
        });
        synchronized (events) {
            for (Object e : events) if (type.isInstance(e)) return type.cast(e);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void editedLabelAddsTheWineWithTheLocallyChosenVintageThenTheLabelIsDeleted() throws Exception {
        // The upload returns the processing id that ties the local label scan to the server's
        // label for the rest of the test.
        String processingId = ApiManager.getInstance().getService().uploadImageFile(null, null, null, true, false, false, null, null,
                MultipartBody.Part.createFormData("image", "lune-rouge-2019.jpg", RequestBody.create(new byte[1], MediaType.parse("image/jpeg"))))
                .execute().body().processing_id;
        LabelScan scan = new LabelScan();
        scan.setProcessing_id(processingId);
        scan.setMatch_status(MatchStatus.Matched);
        scan.setVintage_id(11L);
        DaoSession.getLabelScanDao().insert(scan);

        // The edit job must create a user vintage linked to the scan's local id, and the server
        // record must carry vintage 11, the one matched on the scan.
        ServerDataJobsTest.runQueued(new LabelScanEditJob(scan, new UserVintage(), true, false, null));
        UserVintage uv = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Local_label_id.eq(scan.getLocal_id())).unique();
        assertNotNull(uv.getId());
        assertEquals(11, server.find("user_vintages", uv.getId()).get("vintage_id").getAsInt());

        // The wine is changed to the other vintage
        uv.setVintage_id(12L);
        uv.update();
        // Only the local row holds vintage 12 before this; the server record changes once the job
        // sends it.
        ServerDataJobsTest.runQueued(new ChangeVintageJob(uv));
        assertEquals(12, server.find("user_vintages", uv.getId()).get("vintage_id").getAsInt());

        ServerDataJobsTest.runQueued(new DeleteLabelJob(null, processingId));
        // A second delete gives 404, showing the delete job already removed the label on the
        // server.
        assertEquals(404, ApiManager.getInstance().getService().deleteLabel(processingId).execute().code());
    }

    @Test
    public void wineryBestRatedKeepsVintagesWithAnImageAndWinesAreStored() throws Exception {
        for (long id : new long[]{11, 21}) {
            JsonObject image = new JsonObject();
            image.addProperty("id", id);
            image.addProperty("location", "//images.app.example/vintages/" + id + ".jpg");
            // Only vintages 11 and 21 get an image; vintage 12 keeps none, which the assertion
            // below relies on.
            server.find("vintages", id).add("image", image);
        }
        CoreApplication.jobManager.addJobInBackground(new WineryBestRatedJob(1, 1, true));
        List<Long> ids = new ArrayList<>();
        for (Vintage v : event(WineryBestRatedEvent.class).vintages) ids.add(v.getId());
        // 12 has no image to show
        assertTrue(ids.contains(11L) && ids.contains(21L) && !ids.contains(12L));

        CoreApplication.jobManager.addJobInBackground(new WineryWinesJob(1, true));
        event(WineryWinesEvent.class);
        assertEquals(Long.valueOf(1), DaoSession.getWineDao().load(2L).getWinery_id());

        // Without a server the job gives up and says so
        server.stop();
        // With the server stopped the request cannot connect, so the job must post a failure event
        // naming winery 2.
        CoreApplication.jobManager.addJobInBackground(new WineryWinesJob(2, false));
        assertEquals(2, event(WineryFailedEvent.class).wineryId);
    }

    // The winery screen: its name and text once loaded, then its wines are fetched
    @Test
    public void theWineryScreenShowsTheWineryAndFetchesItsWines() throws Exception {
        WineryDetailsActivity winery = Robolectric.buildActivity(WineryDetailsActivity.class,
                new Intent(CoreApplication.instance, WineryDetailsActivity.class).putExtra("WINERY_ID", 1L)).setup().get();
        MainScreenTest.await(() -> winery.winery != null);
        assertEquals("Chateau Lune", winery.getTitle().toString());
        assertEquals("Family estate since 1890", winery.getSupportActionBar().getSubtitle().toString());
        event(WineryWinesEvent.class);
        assertEquals(Long.valueOf(1), DaoSession.getWineDao().load(1L).getWinery_id());
        // and lists them under its name
        MainScreenTest.await(() -> winery.adapter.getItemCount() == 3);
        // The first wine name is read from child 1 of the list, not child 0.
        assertEquals("Lune Blanc", ((TextView) winery.binding.list.getChildAt(1)).getText().toString());
    }

    @Test
    public void vintageReviewsAndTheUsersNewWinesAreStored() throws Exception {
        Vintage vintage = new Vintage();
        vintage.id = 11L;
        vintage.wine_id = 1L;
        vintage.year = "2018";
        DaoSession.getVintageDao().insert(vintage);
        // Vintage 11 is stored locally before the job runs; getReviews, limited to 10, must return
        // both of its reviews.
        ServerDataJobsTest.runQueued(new VintageJob(11L));
        assertEquals(2, VintageJob.getReviews(vintage, 10).size());

        ServerDataJobsTest.runQueued(new UserRefreshJob());
        // The refresh must store user vintage 101 with vintage 31 from the server.
        assertEquals(Long.valueOf(31), DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(101L)).unique().getVintage_id());
        event(UserWinesChangedEvent.class);
    }

    @Test
    public void startupSyncStoresTheUsersRoles() throws Exception {
        CoreApplication.jobManager.addJobInBackground(new jobs.StartupJob());
        event(app.events.UserUpdatedEvent.class);
        // With null as the default, a missing role set throws on contains and fails the test.
        assertTrue(CoreApplication.instance.getPreferences().getStringSet("prefs_user_roles", null).contains("BETA"));
    }

    @Test
    public void similarVintagesComeWithTheirPricesAndAnUnknownVintageFails() throws Exception {
        // Wine 2 is given style 1 on the server before the request; vintage 21 is then expected
        // first, with its price availability stored locally.
        server.find("wines", 2).addProperty("style_id", 1);
        SimilarVintagesRequest request = new SimilarVintagesRequest(11L, 5, true);
        request.execute();
        assertEquals(Long.valueOf(21), request.vintages.get(0).getId());
        assertNotNull(DaoSession.getPriceAvailabilityDao().load(21L));
        try {
            new SimilarVintagesRequest(999L, 5, true).execute();
            // Thrown inside the try but not an IOException, so it escapes the catch and fails the
            // test if the unknown vintage does not fail.
            throw new AssertionError();
        } catch (java.io.IOException expected) {
        }
    }
}
