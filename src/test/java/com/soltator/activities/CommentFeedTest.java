package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** The comments of a feed activity: a comment sent from the screen is kept by the server and shown in the list. */
@RunWith(RobolectricTestRunner.class)
public class CommentFeedTest {
    private BackendServer server;
    private CommentFeedActivity activity;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        // As FeedAdapter.openComments starts it
        Intent intent = new Intent(CoreApplication.instance, CommentFeedActivity.class).putExtra("activity_id", 1L);
        activity = Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
        // the comments are asked for once the activity is in; a comment is sent after they are
        okhttp3.Dispatcher calls = ApiManager.getClient().client.dispatcher();
        await(() -> activity.adapter.activityItem != null && calls.queuedCallsCount() + calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.commentInput.setText("Lovely wine");
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        MainScreenTest.await(done);
    }

    private long commentsOnServer() {
        return server.find("activities", 1).getAsJsonObject("statistics").get("comments_count").getAsLong();
    }

    @Test
    public void aSentCommentReachesTheServerAndShowsAsYours() throws Exception {
        activity.findViewById(R.id.send_button).performClick();
        await(() -> activity.comments.size() == 1);
        assertEquals(1, commentsOnServer());
        assertEquals("Lovely wine", ApiManager.getInstance().getService().getComments(1).execute().body().get(0).text);
        activity.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.listView.layout(0, 0, 480, 800);
        View row = activity.listView.getChildAt(0);
        assertEquals("Lovely wine", ((TextView) row.findViewById(R.id.comment_txt)).getText().toString());
        assertEquals(activity.getString(R.string.you_big_name), ((TextView) row.findViewById(R.id.userNameAndRatings)).getText().toString());
        assertEquals("", activity.commentInput.getText().toString());
    }

    @Test
    public void offlineTheCommentIsNotSentAndTheOfflineNoticeShows() {
        shadowOf(CoreApplication.instance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog"));
        assertEquals("Lovely wine", activity.commentInput.getText().toString());
        assertEquals(0, commentsOnServer());
    }
}
