/*
 * Exercises the story photo flow under Robolectric. The capture screen asks for the camera
 * permission and hands a gallery pick to the crop screen. The crop screen squares a camera photo
 * and opens the story editor, which can show its picture alone or publish it. Publishing is
 * followed through a local backend and WorkManager until the story is sent and re-keyed. The home
 * feed then lists the story, likes and unlikes it, and deletes it. Each screen started without an
 * image finishes with RESULT_CANCELED.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import activityfeed.StoryAdapter;
import app.content.EmailConstants;
import app.content.MerchantSearchSource;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.fragments.HomeFeedFragment;
import com.stripe.android.paymentsheet.ForwardingClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import soltator.web.app.R;

// Take or pick a photo, crop it, post it as a story.
@RunWith(RobolectricTestRunner.class)
public class StoryPhotoTest {

    /**
     * Writes a blank w×h JPEG at quality 90 to one fixed name in the cache dir and returns it.
     * Each call overwrites the same file, so a test should use only one photo at a time.
     */
    static File photo(int w, int h) throws Exception {
        File f = new File(CoreApplication.instance.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void galleryPickIsCroppedAndTheUriReturned() throws Exception {
        // FROM_SCREEN is set so the test can check that the crop screen receives it unchanged.
        Intent start = new Intent(CoreApplication.instance, CapturePostPhotoActivity.class).putExtra("FROM_SCREEN", MerchantSearchSource.SETTINGS);
        CapturePostPhotoActivity capture = Robolectric.buildActivity(CapturePostPhotoActivity.class, start).setup().get();
        // Setup alone must already have requested the camera permission.
        assertTrue(Arrays.asList(shadowOf(capture).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));

        // A gallery pick is not cropped in place; it starts CropPhotoActivity with gallery_image
        // set to true.
        capture.onGalleryImagePicked("content://media/external/images/7");
        Intent crop = shadowOf(capture).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("gallery_image", false));
        assertEquals(MerchantSearchSource.SETTINGS, crop.getSerializableExtra("FROM_SCREEN"));

        Uri cropped = Uri.parse("file:///cache/feed_cropped_image.jpg");
        // When the crop's OK result is fed back, the capture screen finishes and returns the same
        // Uri as its own result.
        shadowOf(capture).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals(cropped, shadowOf(capture).getResultIntent().getData());
    }

    @Test
    public void cameraPhotoIsCroppedSquareAndGoesOnToTheStory() throws Exception {
        // 1200×800 is landscape, and the square crop keeps the shorter side, so the output checked
        // below is 800×800.
        File f = photo(1200, 800);
        Intent start = new Intent(CoreApplication.instance, CropPhotoActivity.class).putExtra("given_image_path", f.getPath());
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, start).setup().get();
        // The looper is idled so the image loads before Use is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.use).performClick();

        Intent story = shadowOf(crop).getNextStartedActivity();
        assertEquals(PostUserStoryActivity.class.getName(), story.getComponent().getClassName());
        // The crop reaches the story screen as a file Uri, so its path can be decoded directly.
        Bitmap out = BitmapFactory.decodeFile(story.getData().getPath());
        assertEquals(800, out.getWidth());
        assertEquals(800, out.getHeight());

        // Without an image path the crop screen closes at once
        CropPhotoActivity none = Robolectric.buildActivity(CropPhotoActivity.class, new Intent(CoreApplication.instance, CropPhotoActivity.class)).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    // As the story screen opens it: a tap on the picture shows it on its own, without a Wishlist or price button
    @Test
    public void theStorysPictureOpensOnItsOwn() throws Exception {
        // The story screen takes its picture from the intent data, as a file Uri.
        Intent start = new Intent(CoreApplication.instance, PostUserStoryActivity.class).setData(Uri.fromFile(photo(800, 800)));
        PostUserStoryActivity post = Robolectric.buildActivity(PostUserStoryActivity.class, start).setup().get();
        post.storyImageContainer.performClick();
        // The intent the tap would start is used to build ShowImageActivity directly.
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) show.findViewById(R.id.user_scan)).getDrawable());
        assertEquals(View.GONE, show.findViewById(R.id.wish_list).getVisibility());
        assertEquals(View.GONE, show.findViewById(R.id.checkout).getVisibility());
    }

    @Test
    public void publishedStoryIsListedAtOnceAndSent() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            // Logs in against the local server and stores userId 1, so the post is made as a known
            // user.
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
            // The active network is given the VALIDATED capability, so connectivity checks see a
            // usable network.
            ConnectivityManager cm = CoreApplication.instance.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            // Clearing Trackers drops the connectivity state cached earlier. setDelegate makes
            // later WorkManager lookups return this instance, which runs on a real task executor.
            Trackers.setInstance(null);
            Configuration config = new Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build();
            WorkManagerImpl.setDelegate(new WorkManagerImpl(CoreApplication.instance, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));

            Intent start = new Intent(CoreApplication.instance, PostUserStoryActivity.class).setData(Uri.fromFile(photo(800, 800)));
            PostUserStoryActivity post = Robolectric.buildActivity(PostUserStoryActivity.class, start).setup().get();
            ((EditText) post.findViewById(R.id.review_note)).setText("Sunday bottle");
            // clickMenuItem returns true only if the publish item was handled. The OK result is
            // set at once, before any upload.
            assertTrue(shadowOf(post).clickMenuItem(R.id.action_publish));
            assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
            // One feed row is stored locally right away, before the worker sends anything.
            assertEquals(1, DaoSession.getViewToActivityDao().loadAll().size());

            // the worker re-keys the story, then its activity and the feed row, last of all
            MainScreenTest.await(() -> {
                // detachAll drops the DAO's cached entities so loadAll reads again the rows the
                // worker changed. Without it, the cached row would keep its old activityId.
                DaoSession.getViewToActivityDao().detachAll();
                // A positive activityId means the server's id has been written in. The wait checks
                // the feed row because the worker re-keys it last.
                return DaoSession.getViewToActivityDao().loadAll().get(0).activityId > 0;
            });
            // The story is detached for the same reason, so its new server id is read.
            DaoSession.getStoryDao().detachAll();
            long sent = DaoSession.getStoryDao().loadAll().get(0).id;
            assertTrue("the story was not sent", sent > 0);
            // The server holds the note text under the story's new id.
            assertEquals("Sunday bottle", server.find("stories", sent).get("text").getAsString());

            // The feed tab greets the user and lists the story with its time; a like reaches
            // its activity and an unlike takes it back, on screen too with the like count; the menu's
            // delete removes it
            MainScreenTest.signIn();
            // Stores the logged-in user so the feed's first row can greet them by name.
            EmailConstants.storeUser(ApiManager.user);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Page 2 holds the home feed.
            main.binding.pager.setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView feed = ((HomeFeedFragment) main.pagerAdapter.getFragment(2)).recyclerView;
            // An exact 480×1600 measure and layout give the list room to bind the welcome row at
            // position 0 and the story at position 1. Rows that were never laid out would come
            // back null.
            feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 480, 1600);
            StoryAdapter.StoryViewHolder row = (StoryAdapter.StoryViewHolder) feed.findViewHolderForAdapterPosition(1);
            assertEquals("Welcome, Ann", ((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.welcome_back_user)).getText().toString());
            assertEquals("Sunday bottle", row.noteText.getText().toString());
            assertEquals("0 minutes ago", row.actionTimeText.getText().toString());
            // The toggle is pressed before the click, as a real touch would leave it.
            row.likeToggle.setPressed(true);
            row.likeToggle.performClick();
            // The story's activity_id on the server names the activity whose statistics the like
            // must change.
            long activityId = server.find("stories", sent).get("activity_id").getAsLong();
            MainScreenTest.await(() -> server.find("activities", activityId).has("statistics"));
            assertEquals(1, server.find("activities", activityId).getAsJsonObject("statistics").get("likes_count").getAsInt());
            // Each poll moves the looper 400 ms forward until the toggle is enabled again. Only
            // then are its checked state and the count read.
            MainScreenTest.await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); return row.likeToggle.isEnabled(); });
            assertTrue(row.likeToggle.isChecked());
            MainScreenTest.await(() -> row.likesCountText.getText().toString().equals("1"));
            assertEquals("1", row.likesCountText.getText().toString());
            row.likeToggle.performClick();
            // The unlike is checked on the server first and then on screen: the toggle is
            // unchecked, the count is hidden, and the local statistics row is back to 0.
            MainScreenTest.await(() -> server.find("activities", activityId).getAsJsonObject("statistics").get("likes_count").getAsInt() == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertFalse(row.likeToggle.isChecked());
            MainScreenTest.await(() -> row.likesCountText.getVisibility() == View.GONE);
            assertEquals(0, (int) DaoSession.getActivityStatisticsDao().load(activityId).getLikes_count());

            row.overflowButton.performClick();
            // The overflow button's click listener wraps the popup, and its target field yields
            // the PopupMenu so the delete item can be called directly.
            PopupMenu menu = (PopupMenu) ((ForwardingClickListener) shadowOf(row.overflowButton).getOnClickListener()).target;
            menu.getMenu().performIdentifierAction(R.id.action_delete, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // After the delete only the welcome row is left, so the count is 1.
            assertEquals(1, feed.getAdapter().getItemCount());
            long storyId = sent;
            // find returns null once the server no longer has the story.
            MainScreenTest.await(() -> server.find("stories", storyId) == null);
            assertNull(server.find("stories", storyId));

            // Without an image there is nothing to post
            PostUserStoryActivity none = Robolectric.buildActivity(PostUserStoryActivity.class, new Intent(CoreApplication.instance, PostUserStoryActivity.class)).setup().get();
            assertTrue(none.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
        } finally {
            // Stops the server and clears its URL property even when an assertion fails, so later
            // tests start clean.
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
