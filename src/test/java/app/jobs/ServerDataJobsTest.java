/*
 * Tests jobs that fetch or send server data: winery reviews, checkout subtotals, the net promoter
 * prompt and score, and the prefetching of scan images. Setup starts a BackendServer, logs in and
 * stores userId 1. It also registers the test on the default EventBus, where on(Object) collects
 * every posted event into a shared list. event() waits on that list for the first event of a given
 * type. runQueued() queues a job and blocks until the job manager reports a job of that class as
 * done. Jobs whose results land in the database are run directly through onRun; jobs that answer
 * only through an event or depend on queue constraints go through the queue.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.database.DaoSession;
import app.events.CheckoutSubtotalsEvent;
import app.events.NetPromoterPromptEvent;
import app.network.ApiManager;
import backend.BackendServer;

import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ServerDataJobsTest {
    private BackendServer server;
    /**
     * Events are added on whichever thread posts them and are read by the test thread, so every
     * access locks the list.
     */
    private final List<Object> events = new ArrayList<>();
    private SharedPreferences prefs;

    /**
     * Subscribing to Object receives every event posted while the test is registered, whatever its
     * type.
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
        prefs = CoreApplication.instance.getPreferences();
        prefs.edit().putLong("userId", 1).commit();
        // The default bus outlives the test, so stop() must unregister it before the next test
        // registers again.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    /**
     * Waits until the list holds an event of this type, then returns the first one in arrival
     * order. If the wait ends without one, it returns null and leaves the assertion to the caller.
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
        return null;
    }

    /**
     * Completion is matched by class, not by identity, so any finished job of the same class
     * releases the latch. The callback is never removed.
     */
    static void runQueued(com.birbit.android.jobqueue.Job job) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        CoreApplication.jobManager.addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onDone(com.birbit.android.jobqueue.Job finished) {
                if (finished.getClass() == job.getClass()) done.countDown();
            }
        });
        CoreApplication.jobManager.addJobInBackground(job);
        // await returns false after 10 seconds with no matching job done, which fails the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void wineryReviewsReplaceTheVintagesStoredReviewLinks() throws Throwable {
        Vintage vintage = new Vintage();
        vintage.id = 11L;
        vintage.wine_id = 1L;
        DaoSession.getVintageDao().insert(vintage);
        // A stale link from vintage 11 to review 99 must be replaced; afterwards, 3 links remain
        // and the lowest review id is 1.
        DaoSession.getWineryReviewDao().insert(new WineryReview(null, 99L, 11L));

        // Run directly on the test thread, so the rows are written before the query below.
        new WineryReviewsJob(11, 1, 1L).onRun();
        List<WineryReview> links = DaoSession.getWineryReviewDao().queryBuilder()
                .where(WineryReviewDao.Properties.VintageId.eq(11L)).orderAsc(WineryReviewDao.Properties.ReviewId).list();
        assertEquals(3, links.size());
        assertEquals(Long.valueOf(1), links.get(0).reviewId);
        // The job also stores the review bodies, so review 2 carries the note from the server.
        assertEquals("Good with lamb.", DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(2L)).unique().getNote());
    }

    @Test
    public void subtotalsComeFromTheGivenMerchantAndItemsItLacksAreListed() throws Exception {
        prefs.edit().putString("pref_key_country", "dk").commit();
        List<PurchaseItem> items = new ArrayList<>();
        for (long id : new long[]{11, 21}) {
            PurchaseItem item = new PurchaseItem();
            item.vintage = new VintageBackend();
            item.vintage.id = id;
            items.add(item);
        }
        // The cart holds vintages 11 and 21 and is priced for merchant 2; the job reports only
        // through a CheckoutSubtotalsEvent.
        CoreApplication.jobManager.addJobInBackground(new CheckoutSubtotalJob("cart", items, 2L));
        CheckoutSubtotalsEvent done = event(CheckoutSubtotalsEvent.class);
        // The first item's priceId equals merchant 2 and it has 6 bottles; vintage 21 is listed as
        // one that this merchant lacks.
        assertEquals(Long.valueOf(2), done.items.get(0).priceId);
        assertEquals(Integer.valueOf(6), done.items.get(0).bottleCount);
        assertEquals(Arrays.asList(21L), done.vintageIds);
    }

    @Test
    public void netPromoterPromptFollowsReviewCountAndAMissingScoreKeepsTheStoredOne() throws Throwable {
        // Assigning the server's review 1 to user 1 gives the user a review, which lets the prompt
        // allow rating.
        server.find("reviews", 1).addProperty("userId", 1);
        new NetPromoterPromptJob().onRun();
        assertTrue(NetPromoterPromptJob.netPromoterPrompt.can_rate);
        assertTrue(event(NetPromoterPromptEvent.class) != null);

        // A stored score of 8 must stay when the server reply carries no last_score.
        prefs.edit().putInt("pref_net_promoter_score", 8).commit();
        new PromoterScoreJob().onRun();
        assertNull(PromoterScoreJob.promoterScore.last_score);
        assertEquals(8, prefs.getInt("pref_net_promoter_score", 0));
    }

    @Test
    public void scanImagesArePrefetchedOnlyOverANonMobileNetwork() throws Exception {
        // A scan with a server image id for user 1 gives the cache job an image to fetch.
        LabelScan scan = new LabelScan();
        scan.setUser_id(1L);
        scan.setImage_id("img-1");
        DaoSession.getLabelScanDao().insert(scan);
        ConnectivityManager cm = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every non-mobile network is removed, so only mobile connections remain for the first
        // run.
        for (android.net.Network n : cm.getAllNetworks()) {
            if (cm.getNetworkInfo(n).getType() != ConnectivityManager.TYPE_MOBILE) shadowOf(cm).removeNetwork(n);
        }
        runQueued(new ScanImageCacheJob());
        assertFalse(prefs.getBoolean("prefs_images_cached", false));

        // Adding a connected Wi-Fi network lets the second run cache the images and set the flag.
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        runQueued(new ScanImageCacheJob());
        assertTrue(prefs.getBoolean("prefs_images_cached", false));
    }
}
