package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.content.UserVintageCache;
import app.database.DaoSession;
import app.jobs.CheckQueuedScansJob;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.TasteCharacteristics;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import soltator.web.app.R;

@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        // WorkManager takes only a validated network for a connected one
        ConnectivityManager cm = CoreApplication.instance.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // A WorkManager of this test's application and process, not of an earlier test's
        Trackers.setInstance(null);
        Configuration config = new Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(CoreApplication.instance, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    public static void await(String queue) throws Exception {
        for (int i = 0; i < 200; i++) {
            // WorkManager hands its results on through the main thread
            ShadowLooper.idleMainLooper();
            if (WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork(queue).get().stream()
                    .allMatch(w -> w.getState().isFinished())) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out: " + WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork(queue).get());
    }

    static UserRelationship relationTo(long userId) throws Exception {
        return ApiManager.getInstance().getService().getUserInfo(userId, false, true).execute().body().relationship;
    }

    @Test
    public void workersSendFollowsLikesWishlistAndScanProgress() throws Exception {
        // Bo's account is not public: following him is a request. Carl is unfollowed.
        SendFriendActionWorker.enqueue(2, SendFriendActionWorker.Action.FOLLOW);
        SendFriendActionWorker.schedule(3, SendFriendActionWorker.Action.UNFOLLOW);
        await("queue_friend_actions");
        assertTrue(relationTo(2).follow_requested);
        assertFalse(relationTo(3).is_followed_by_me);

        // Liked twice, then unliked: counted once, then not at all
        ActivityLikeWorker.enqueue(1L);
        ActivityLikeWorker.enqueue(1L);
        await("queue_like_1");
        assertEquals(3, server.find("activities", 1).getAsJsonObject("statistics").get("likes_count").getAsInt());
        ActivityUnlikeWorker.enqueue(1L, null);
        await("queue_like_1");
        assertEquals(2, server.find("activities", 1).getAsJsonObject("statistics").get("likes_count").getAsInt());

        // A wine never saved is created on the server to be wished for
        UserVintage uv = UserVintageCache.createForVintageId(21L);
        AddToWishlistWorker.enqueue(uv);
        await("queue_wishlist_" + uv.getLocal_id());
        Long id = DaoSession.getUserVintageDao().load(uv.getLocal_id()).getId();
        assertTrue(server.find("user_vintages", id).has("wishlisted_at"));
        RemoveFromWishlistWorker.enqueue(uv.getLocal_id());
        await("queue_wishlist_" + uv.getLocal_id());
        assertFalse(server.find("user_vintages", id).has("wishlisted_at"));

        // The taste given to it is sent; deleting someone else's story is refused, and not retried
        TasteCharacteristics.Structure structure = new TasteCharacteristics.Structure();
        structure.acidity = 3.5f;
        Data taste = new Data.Builder().putLong("local user vintage id", uv.getLocal_id()).putByteArray("body", ConnectedWorker.serialize(structure)).build();
        ConnectedWorker.enqueueUnique("SubmitTasteCharacteristicsWorker" + uv.getLocal_id(), taste, SubmitTasteCharacteristicsWorker.class, ExistingWorkPolicy.REPLACE);
        ConnectedWorker.enqueue("queue_user_story", new Data.Builder().putLong("story_id", 1).build(), DeleteUserStoryWorker.class, ExistingWorkPolicy.APPEND);
        await("SubmitTasteCharacteristicsWorker" + uv.getLocal_id());
        await("queue_user_story");
        assertEquals(3.5, server.find("user_vintages", id).getAsJsonObject("structure").get("acidity").getAsDouble(), 0);
        assertEquals(WorkInfo.State.FAILED, WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("queue_user_story").get().get(0).getState());
        assertTrue(server.find("stories", 1) != null);

        // Changed settings and e-mail go out together
        CoreApplication.instance.getPreferences().edit().putString("prefs_email", "ann@new.example").putString("pref_key_bio", "Reds").commit();
        ConnectedWorker.enqueue("queue_settings", Data.EMPTY, SendSettingsWorker.class, ExistingWorkPolicy.REPLACE);
        await("queue_settings");
        assertEquals("ann@new.example", server.find("users", 1).get("email").getAsString());
        assertEquals("Reds", server.find("users", 1).get("bio").getAsString());

        ConnectedWorker.enqueueUnique("LoadUserNotificationsWorker", androidx.work.Constraints.NONE, LoadUserNotificationsWorker.class, ExistingWorkPolicy.REPLACE);
        await("LoadUserNotificationsWorker");
        assertTrue(DaoSession.getUserNotificationDao().load(1L) != null);

        // A scan still waiting for its match when the app restarts gets it
        RequestBody photo = RequestBody.create(new byte[1], MediaType.parse("image/jpeg"));
        String processingId = ApiManager.getInstance().getService().uploadImageFile(null, null, null, true, false, false, null, null,
                MultipartBody.Part.createFormData("image", "lune-blanc-2020.jpg", photo)).execute().body().processing_id;
        LabelScan scan = new LabelScan();
        scan.setProcessing_id(processingId);
        scan.setMatch_status(MatchStatus.Created);
        DaoSession.getLabelScanDao().insert(scan);
        CoreApplication.jobManager.addJobInBackground(new CheckQueuedScansJob(Collections.singletonList(scan)));
        for (int i = 0; i < 200 && WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("CheckQueuedPositionWorker").get().isEmpty(); i++) Thread.sleep(50);
        await("CheckQueuedPositionWorker");
        DaoSession.getLabelScanDao().detachAll();
        LabelScan matched = DaoSession.getLabelScanDao().load(scan.getLocal_id());
        assertEquals(MatchStatus.Matched, matched.getMatch_status());
        assertEquals(Long.valueOf(21), matched.getVintage_id());
    }

    // The wishlist toggle under a label photo wishes the wine on the server too
    @Test
    public void theLabelPhotosWishlistToggleReachesTheServer() throws Exception {
        Vintage vintage = new Vintage();
        vintage.id = 11L;
        vintage.wine_id = 1L;
        DaoSession.getVintageDao().insert(vintage);
        ShowImageActivity.PurchaseInfo model = new ShowImageActivity.PurchaseInfo();
        model.vintageId = 11L;
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, new Intent(CoreApplication.instance, ShowImageActivity.class)
                .putExtra("user_labeL_uri", Uri.parse("file:///label.jpg")).putExtra("model", model)).setup().get();
        ShadowLooper.idleMainLooper();
        show.findViewById(R.id.wish_list).performClick();
        UserVintage wished = UserVintageCache.findByVintageId(11L);
        await("queue_wishlist_" + wished.getLocal_id());
        assertTrue(server.find("user_vintages", DaoSession.getUserVintageDao().load(wished.getLocal_id()).getId()).has("wishlisted_at"));
    }

    @Test
    public void priceRangeOfTheMarketIsStored() throws Exception {
        // The lowest and highest price of the user's market
        LoadPriceRangeWorker.enqueueNow(false);
        await("LoadPriceRangeWorker");
        com.soltator.restmanager.vivinomodels.PriceRange range = app.pricing.PriceRangeHelper.getPriceRange();
        assertEquals(15f, range.price_range.minimum, 0);
        assertEquals(27f, range.price_range.maximum, 0);
    }

    @Test
    public void workersSendSignalsStoryEditsAndPicturesAndLoadTheUsersData() throws Exception {
        SendSignalWorker.enqueue(new com.soltator.jsonModels.SignalInput(com.soltator.jsonModels.SignalType.Name.UWP_WINE_POS, 11L));
        await("queue_signals");
        assertEquals("UWP_WINE_POS", server.find("signals", 1000).get("type_name").getAsString());

        // As the main screen queues them
        com.soltator.databasemanager.vivinomodels.Vintage vintage = new com.soltator.databasemanager.vivinomodels.Vintage();
        vintage.id = 11L;
        DaoSession.getVintageDao().insert(vintage);
        ConnectedWorker.enqueueUnique("LoadWineCriticsWorker", androidx.work.Constraints.NONE, LoadWineCriticsWorker.class, ExistingWorkPolicy.REPLACE);
        ConnectedWorker.enqueueUnique("LoadCompetitionsWorker", androidx.work.Constraints.NONE, LoadCompetitionsWorker.class, ExistingWorkPolicy.REPLACE);
        ConnectedWorker.enqueueUnique("DownloadPriceAvailabilityWorker", androidx.work.Constraints.NONE, DownloadPriceAvailabilityWorker.class, ExistingWorkPolicy.REPLACE);
        await("LoadWineCriticsWorker");
        await("LoadCompetitionsWorker");
        await("DownloadPriceAvailabilityWorker");
        assertEquals("[]", CoreApplication.instance.getPreferences().getString("wine_critics", null));
        assertEquals("[]", CoreApplication.instance.getPreferences().getString("competitions", null));
        assertTrue(DaoSession.getPriceAvailabilityDao().load(11L) != null);

        DownloadUserWineDataWorker.enqueue();
        await("DownloadUserWineDataWorker");
        assertEquals(Long.valueOf(31), DaoSession.getUserVintageDao().queryBuilder()
                .where(com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.Id.eq(101L)).unique().getVintage_id());
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("start_main_activity", false));
        assertFalse(CoreApplication.instance.getPreferences().getBoolean("downloading_user_wine_data", true));

        // An own story's text is edited
        Long story = ApiManager.getInstance().getService().addStory(RequestBody.create("Old", MediaType.parse("text/plain")),
                MultipartBody.Part.createFormData("image", "s.jpg", RequestBody.create(new byte[1], MediaType.parse("image/jpeg")))).execute().body().id;
        ConnectedWorker.enqueue("queue_user_story", new Data.Builder().putLong("story_id", story).putString("text", "New").build(), EditUserStoryWorker.class, ExistingWorkPolicy.APPEND);
        await("queue_user_story");
        assertEquals("New", server.find("stories", story).get("text").getAsString());

        // The profile photo is removed; a background picture is uploaded, a missing one is not
        server.find("users", 1).addProperty("image_id", "ann");
        ConnectedWorker.enqueueUnique("queue_user_photo", androidx.work.Constraints.NONE, DeleteUserPhotoWorker.class, ExistingWorkPolicy.REPLACE);
        await("queue_user_photo");
        assertFalse(server.find("users", 1).has("image_id"));
        java.io.File picture = new java.io.File(CoreApplication.instance.getCacheDir(), "garden.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[1]);
        java.util.HashMap<String, Object> request = new java.util.HashMap<>();
        request.put("BACKGROUND_IMAGE_URI_PATH", picture.getPath());
        ConnectedWorker.enqueue("queue_background_image", app.work.JobStatusIndex.toInputData(request), UpdateUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);
        await("queue_background_image");
        assertTrue(CoreApplication.instance.getPreferences().getString("preference_profile_background", "").endsWith("1_garden.jpg"));
        request.put("BACKGROUND_IMAGE_URI_PATH", picture.getPath() + ".gone");
        ConnectedWorker.enqueue("queue_background_image", app.work.JobStatusIndex.toInputData(request), UpdateUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);
        await("queue_background_image");
        assertEquals(WorkInfo.State.FAILED, WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("queue_background_image").get().get(0).getState());
    }
}
