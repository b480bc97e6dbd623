/*
 * Robolectric tests that drive the sign-in link screen and the sign-in recovery screen against a
 * local BackendServer that is created for each test. start puts the server in use and then resets
 * ApiManager, so each test begins with fresh API state. stop undoes both steps. Each test acts on
 * a screen and then polls through await until the screen has finished or a toast has appeared, and
 * only then checks the signed-in state.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.auth.EmailLoginThread;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.restmanager.jsonModels.OAuth;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import soltator.web.app.R;

/** A magic link signs its user in and opens home; a recovery the server refuses shows its message. */
@RunWith(RobolectricTestRunner.class)
public class MagicLinkAndRecoveryTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
    }

    @After
    public void stop() {
        // The server is stopped first, and then the API URL property is cleared, so a later test
        // cannot reach a stopped server through it.
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    /**
     * This wraps MainScreenTest.await so that other classes in this package, such as
     * NewProfileTest, can share one polling helper.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        MainScreenTest.await(done);
    }

    @Test
    public void magicLinkSignsItsUserInAndOpensHome() throws Exception {
        // Bo's real token pair comes from a password-grant login. ApiManager is then reset, so the
        // session checked at the end can only have come from the link.
        OAuth auth = ApiManager.getInstance().getService().requestOAuthTokenLogin("password", "bo@example.com", "secret2", null, null).execute().body();
        ApiManager.reset();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://magic.winehub.example/?access_token=" + auth.getAccessToken()
                + "&refresh_token=" + auth.getRefreshToken() + "&user_id=2")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest must route this browsable VIEW link to exactly one handler, and that
        // handler must be MagicLinkActivity.
        List<ResolveInfo> handlers = CoreApplication.instance.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, handlers.size());
        assertEquals(MagicLinkActivity.class.getName(), handlers.get(0).activityInfo.name);
        MagicLinkActivity activity = Robolectric.buildActivity(MagicLinkActivity.class, link).setup().get();

        // The checks below are only valid once the activity has handled the link and finished.
        await(activity::isFinishing);
        assertEquals(2L, CoreApplication.getUserId());
        assertEquals(auth.getAccessToken(), ApiManager.session.getAccessToken());
        assertEquals("Bo Jensen", DaoSession.getUserDao().load(2L).getAlias());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    // A link without its user, opened while Ann is signed in, fails and keeps her session
    @Test
    public void magicLinkWithoutItsUserKeepsTheSessionHeldBefore() throws Exception {
        // Calling run() instead of start() performs Ann's login on this thread, so her token is
        // already in place on the next line.
        new EmailLoginThread("ann@example.com", "secret1", true).run();
        String ann = ApiManager.session.getAccessToken();
        OAuth bo = ApiManager.getInstance().getService().requestOAuthTokenLogin("password", "bo@example.com", "secret2", null, null).execute().body();
        // This link carries only an access token, with no refresh_token and no user_id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://magic.winehub.example/?access_token=" + bo.getAccessToken()));
        MagicLinkActivity activity = Robolectric.buildActivity(MagicLinkActivity.class, link).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(activity::isFinishing);
        // Ann's token and her user id 1 survive the failed link.
        assertEquals(ann, ApiManager.session.getAccessToken());
        assertEquals(1L, CoreApplication.getUserId());
    }

    @Test
    public void refusedRecoveryShowsTheServerMessage() throws Exception {
        // The screen is opened with the address to recover under the "recovered_email" extra.
        SignInRecoveryActivity activity = Robolectric.buildActivity(SignInRecoveryActivity.class,
                new Intent().putExtra("recovered_email", "ann@example.com")).setup().get();
        activity.findViewById(R.id.action_button).performClick();

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not signed in", ShadowToast.getTextOfLatestToast());
        // The progress view is hidden again after the refusal.
        assertEquals(View.GONE, activity.progressView.getVisibility());
    }
}
