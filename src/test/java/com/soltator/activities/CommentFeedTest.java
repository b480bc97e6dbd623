/*
 * Robolectric tests that drive the comment screen of feed activity 1 against a local BackendServer
 * and check the result both on screen and in the server's stored records. Before each test,
 * `start` logs in as one user and stores user id 1. It then opens the screen and waits until the
 * activity item is loaded and the OkHttp dispatcher has no queued or running calls. Finally it
 * drains the main looper and types the text each test sends. Tests poll with `await` until the
 * server or the screen shows the change, and `stop` shuts the server down and clears the API URL
 * property.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activityfeed.CommentLongPressListener;
import app.auth.EmailLoginThread;
import app.content.FeatureFlags;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** The comments of a feed activity: a comment sent, edited, deleted or reported from the screen reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class CommentFeedTest {
    /**
     * Created fresh in `start` for every test and stopped in `stop`, so no stored comment carries
     * over between tests.
     */
    private BackendServer server;
    private CommentFeedActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, so runs never collide on a fixed one.
        server = new BackendServer(0).use();
        // The reset comes before the login because the login itself goes through ApiManager.
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // User id 1 is the value the report test expects in the stored report's user_id.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        // As FeedAdapter.openComments starts it
        Intent intent = new Intent(CoreApplication.instance, CommentFeedActivity.class).putExtra("activity_id", 1L);
        activity = Robolectric.buildActivity(CommentFeedActivity.class, intent).setup().get();
        // the comments are asked for once the activity is in; a comment is sent after they are
        okhttp3.Dispatcher calls = ApiManager.getClient().client.dispatcher();
        // Checking only activityItem could leave the comments request in flight; a zero sum of
        // queued and running calls means every call the screen started has ended.
        await(() -> activity.adapter.activityItem != null && calls.queuedCallsCount() + calls.runningCallsCount() == 0);
        // Runs the UI work those responses posted to the main thread before any test reads a view.
        shadowOf(Looper.getMainLooper()).idle();
        // Every test sends this text; the offline test checks it is still in the input afterwards.
        activity.commentInput.setText("Lovely wine");
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    /**
     * Delegates to the polling helper MainScreenTest shares with the other screen tests.
     */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        MainScreenTest.await(done);
    }

    /**
     * Reads the comments_count kept in activity 1's statistics on the server; the tests compare it
     * after each send, edit or delete.
     */
    private long commentsOnServer() {
        return server.find("activities", 1).getAsJsonObject("statistics").get("comments_count").getAsLong();
    }

    // The first comment row of the screen, laid out
    private static View firstRow(CommentFeedActivity activity) {
        // A ListView creates its row views only during layout, so it is measured at exactly 480 by
        // 800 and laid out before `getChildAt(0)` can return a row.
        activity.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.listView.layout(0, 0, 480, 800);
        return activity.listView.getChildAt(0);
    }

    // Another screen on the activity's comments, once they are in
    private static CommentFeedActivity reopen(CommentFeedActivity activity) throws InterruptedException {
        // Built from the same intent, so this screen loads the comments from the server rather
        // than reusing the first screen's list.
        CommentFeedActivity other = Robolectric.buildActivity(CommentFeedActivity.class, activity.getIntent())
                .setup().get();
        // Waits for exactly one comment, so callers must leave exactly one comment on the server.
        await(() -> other.comments.size() == 1);
        return other;
    }

    @Test
    public void aSentCommentReachesTheServerAndShowsAsYours() throws Exception {
        activity.findViewById(R.id.send_button).performClick();
        await(() -> activity.comments.size() == 1);
        assertEquals(1, commentsOnServer());
        assertEquals("Lovely wine", ApiManager.getInstance().getService().getComments(1).execute().body().get(0).text);
        View row = firstRow(activity);
        assertEquals("Lovely wine", ((TextView) row.findViewById(R.id.comment_txt)).getText().toString());
        // The name column shows the "you" string because the comment's author is the logged-in
        // user.
        assertEquals(activity.getString(R.string.you_big_name), ((TextView) row.findViewById(R.id.userNameAndRatings)).getText().toString());
        // The input is emptied once the comment is sent.
        assertEquals("", activity.commentInput.getText().toString());

        // Its edit link puts the text in the input, and the text sent instead is the server's
        TextView edit = row.findViewById(R.id.edit_comment_txt);
        assertEquals(activity.getString(R.string.edit), edit.getText().toString());
        edit.performClick();
        activity.commentInput.setText("Lovely red");
        activity.findViewById(R.id.send_button).performClick();
        // The edited text shows in the same list position, with no second comment added.
        await(() -> "Lovely red".equals(activity.comments.get(0).text));
        assertEquals("Lovely red", server.find("comments", activity.comments.get(0).id).get("text").getAsString());
        assertEquals("Lovely red", reopen(activity).comments.get(0).text);
        // The count staying at 1 shows the edit replaced the comment on the server instead of
        // adding one.
        assertEquals(1, commentsOnServer());

        // A reply chosen while editing is sent as a new comment, and the edited one stays
        firstRow(activity).findViewById(R.id.edit_comment_txt).performClick();
        // Choosing a reply while in edit mode turns the next send into a new comment.
        activity.replyToComment(activity.comments.get(0));
        activity.findViewById(R.id.send_button).performClick();
        // A count of 2 means the reply was posted as a comment of its own.
        await(() -> commentsOnServer() == 2);
        assertEquals("Lovely red", server.find("comments", activity.comments.get(0).id).get("text").getAsString());
    }

    // The activity's subject deletes another user's comment from its menu; the server drops it and its count
    @Test
    public void theActivitysSubjectDeletesAComment() throws Exception {
        activity.findViewById(R.id.send_button).performClick();
        await(() -> activity.comments.size() == 1);
        long id = activity.comments.get(0).id;
        // `run()` runs the login on this thread, so the second user is signed in before the screen
        // reopens.
        new EmailLoginThread("bo@example.com", "secret2", true).run();
        CommentFeedActivity subjects = reopen(activity);
        View section = firstRow(subjects).findViewById(R.id.comment_section);
        section.performLongClick();
        // The listener is fetched through the shadow to reach the popup menu it built on the long
        // click.
        CommentLongPressListener longPress = (CommentLongPressListener) shadowOf(section).getOnLongClickListener();
        // The item is triggered by id through the menu itself, so the popup never has to be shown
        // on screen.
        longPress.popupMenu.getMenu().performIdentifierAction(3, 0);
        await(subjects.comments::isEmpty);
        assertNull(server.find("comments", id));
        assertEquals(0, commentsOnServer());
        // The local statistics row for activity 1 drops to 0 as well, not only the server's count.
        assertEquals(Integer.valueOf(0), DaoSession.getActivityStatisticsDao().load(1L).comments_count);
    }

    // Another user's comment is reported on the report screen with the reason picked there
    @Test
    public void aCommentIsReportedWithTheReasonPicked() throws Exception {
        // The reporting override is set before the reader screen is built.
        FeatureFlags.getInstance().setOverrides(Collections.singletonMap("ugc_reporting", "1"));
        ApiManager.loginWithEmail("bo@example.com", "secret2");
        CommentBasic comment = new CommentBasic();
        comment.text = "Mine is better";
        // The second user posts the comment straight through the API, so it belongs to someone
        // other than the reader.
        long id = ApiManager.getInstance().getService().postComment(1, comment).execute().body().id;
        // Switching back makes the reader the first user, so the comment is another user's and can
        // be reported.
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CommentFeedActivity reader = reopen(activity);
        firstRow(reader).findViewById(R.id.report).performClick();
        Intent reportIntent = shadowOf(reader).getNextStartedActivity();
        // The report screen receives the comment's id; a default of 0 would show that the extra is
        // missing.
        assertEquals(id, reportIntent.getLongExtra("object_id", 0));
        UGCReportTypeWithBottomSheetBehaviour report = Robolectric.buildActivity(
                UGCReportTypeWithBottomSheetBehaviour.class, reportIntent).setup().get();
        ((ListView) report.findViewById(R.id.list)).performItemClick(null, 0, 0);
        await(report::isFinishing);
        assertEquals(ReportSubmittedActivityWithBottomSheetBehaviour.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        // The report is the next thing the server stores after the comment
        JsonObject stored = server.find("ugc_reports", id + 1);
        assertEquals("COMMENT", stored.get("object_type").getAsString());
        assertEquals(id, stored.get("object_id").getAsLong());
        // User id 1 is the reporter stored in preferences in `start`.
        assertEquals(1, stored.get("user_id").getAsLong());
        assertEquals(report.getResources().getStringArray(R.array.ugc_report_reasons)[0],
                stored.get("reason").getAsString());
    }

    @Test
    public void offlineTheCommentIsNotSentAndTheOfflineNoticeShows() {
        // A null active network makes the device look offline.
        shadowOf(CoreApplication.instance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.send_button).performClick();
        // Lets the notice dialog fragment commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog"));
        assertEquals("Lovely wine", activity.commentInput.getText().toString());
        // Read right away with no wait, because nothing was sent.
        assertEquals(0, commentsOnServer());
    }
}
