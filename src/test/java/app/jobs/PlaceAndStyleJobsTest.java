/*
 * Runs the place upload and wine style sync jobs against a local BackendServer with the session
 * user set to 1, then checks the rows they store and the event they post. The place test queues
 * UpdatePlaceJob through runQueued. The other two tests call onRun directly, so the job runs on
 * the test thread. There the subscriber gets the WineStylesUpdatedEvent before the assertions run,
 * with no waiting.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.database.DatabaseHelper;
import app.events.WineStylesUpdatedEvent;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.requestbodies.AddPlaceBody;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A place is sent with its country code and category constant; wine styles and the user's style rankings. */
@RunWith(RobolectricTestRunner.class)
public class PlaceAndStyleJobsTest {
    private BackendServer server;
    /**
     * Set by the subscriber below; stays null until a WineStylesUpdatedEvent is posted.
     */
    private WineStylesUpdatedEvent stylesEvent;

    @Subscribe
    public void on(WineStylesUpdatedEvent event) {
        stylesEvent = event;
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
        System.clearProperty("soltator.api.url");
    }

    @Test
    public void placeIsAddedWithItsCountryCodeAndCategoryConstant() throws Exception {
        Place place = new Place();
        place.name = "Vinbaren";
        place.category = "Wine bar";
        place.lat = 55.7;
        place.lng = 12.6;
        place.address = new Address();
        place.address.street = "Nyhavn 1";
        place.address.country = "Denmark";
        // The job is given this local row id returned by insert, not a server id.
        long localId = DatabaseHelper.getPlaceDao().insert(place);

        ServerDataJobsTest.runQueued(new UpdatePlaceJob(localId, AddPlaceBody.Type.location));

        Place stored = DatabaseHelper.getPlaceDao().load(localId);
        // The country name "Denmark" comes back stored as the code "dk" and the category "Wine
        // bar" as "wine_bar", and the server id is filled in.
        assertEquals("dk", stored.getAddress().country);
        assertNotNull(stored.getId());
        assertEquals("wine_bar", stored.getCategory());
    }

    @Test(expected = NullPointerException.class)
    public void aPlaceNoLongerStoredFails() throws Throwable {
        // Here 404 is only a local id with no place stored under it.
        new UpdatePlaceJob(404L, AddPlaceBody.Type.location).onRun();
    }

    @Test
    public void stylesAreStoredAndEveryStyleGetsARowForTheSessionUser() throws Throwable {
        // Two reviews by user 1, for vintages 31 and 12, are stored before the sync.
        for (long vintageId : new long[]{31, 12}) {
            Review review = new Review();
            review.userId = 1L;
            review.vintageId = vintageId;
            DatabaseHelper.getReviewDao().insert(review);
        }
        new WineStyleSyncJob(1L).onRun();

        // Three styles and one facts row are stored, and each of the three styles gets a row for
        // user 1 even though the event lists only two styles.
        assertEquals(3, DatabaseHelper.getWineStyleDao().count());
        assertEquals(1, DatabaseHelper.getWineStyleFactsDao().count());
        List<UserWineStyle> rows = DatabaseHelper.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(1L)).list();
        assertEquals(3, rows.size());
        assertEquals(1L, stylesEvent.userId);
        assertEquals(2, stylesEvent.wineStyles.size());
        // The next style update time stored in preferences must lie in the future.
        assertTrue(CoreApplication.instance.getPreferences().getLong("userstyles_next_update", 0) > System.currentTimeMillis());
    }
}
