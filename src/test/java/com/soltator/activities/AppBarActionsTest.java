/*
 * Robolectric tests of behaviour shared by the app's activities, driven through
 * WineryDetailsActivity and CellarListActivity: menu items and the notification badge, the scan
 * buttons and the camera permission, the tell-a-friend channels, the census survey dialog,
 * developer menu items and push notifications. Each test builds a real activity, clicks a view or
 * menu item, and checks the Intent recorded as next started, or the latest toast or notification.
 * Before each test a BackendServer built with port 0 is put in use, ApiManager is reset and
 * MainScreenTest signs in. After each test the server is stopped and the soltator.api.url property
 * is cleared.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.firebase.FcmListenerService;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.settings.SettingsActivity;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import app.content.CartManager;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;
import camera.CaptureSession;
import events.CensusEvent;
import soltator.web.app.R;

/** What every fragment activity offers: app-bar menu, scan button, tell a friend, census, cart. */
@RunWith(RobolectricTestRunner.class)
public class AppBarActionsTest {
    /**
     * Created before each test and stopped after it; developerMenuReportsAFailedExpiry stops it
     * early so the expiry call fails.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // The server is put in use before ApiManager.reset and signIn, so both run with it already
        // up.
        server = new BackendServer(0).use();
        ApiManager.reset();
        MainScreenTest.signIn();
    }

    @After
    public void stop() {
        server.stop();
        // System properties outlive a single test in the same JVM, so this value is cleared to
        // keep it from reaching later tests.
        System.clearProperty("soltator.api.url");
    }

    /**
     * Takes the next Intent the shadow recorded as started, or null when none is left; each call
     * consumes one, so repeated calls walk the starts in order.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // The bell shows the unread count and opens the notifications; settings, share
    // and the cart icon open their screens
    @Test
    public void appBarMenuOpensItsScreens() {
        // A single stored notification with only created_at set gives the badge its count of 1.
        UserNotification unread = new UserNotification();
        unread.created_at = new Date();
        DaoSession.getUserNotificationDao().insert(unread);
        WineryDetailsActivity activity = Robolectric.buildActivity(WineryDetailsActivity.class).setup().get();
        // setup() does not give the test the options menu, so onCreateOptionsMenu is called on a
        // fresh MenuBuilder to inspect its items and action views.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        TextView badge = activity.notificationsActionView.findViewById(R.id.badge);
        assertEquals("1", badge.getText().toString());
        activity.notificationsActionView.performClick();
        // The badge goes GONE on the click itself, before any notifications screen runs.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(NotificationsActivity.class.getName(), next(activity).getComponent().getClassName());

        // clickMenuItem runs the item's handler, so each started Intent is read with next right
        // after its own click, in order.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), next(activity).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share starts a chooser, so the share Intent itself is read from the chooser's
        // EXTRA_INTENT, not from the started Intent.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.email_sharetext), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.shoppingCartIcon.performClick();
        Intent cart = next(activity);
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        // Bitwise test: FLAG_ACTIVITY_CLEAR_TOP must be among the flags, whatever other flags are
        // set.
        assertTrue((cart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // Outside the market countries an empty cart gets no icon
    @Test
    public void noCartIconOutsideTheMarket() {
        // commit() writes the country before the activity is built and reads it.
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "jp").commit();
        // CartManager.carts is static, so it is cleared here to make the cart empty whatever
        // earlier tests put in it.
        CartManager.carts.clear();
        WineryDetailsActivity activity = Robolectric.buildActivity(WineryDetailsActivity.class).setup().get();
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // findItem returns null, so the cart item is absent from the menu, not merely hidden.
        assertNull(menu.findItem(R.id.action_menu_shopping_cart));
    }

    // The label button opens the camera once it may
    @Test
    public void scanButtonOpensTheCamera() {
        Application app = RuntimeEnvironment.getApplication();
        // A camera entry and a granted CAMERA permission both exist before setup, so the click can
        // reach the camera screen.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CellarListActivity activity = Robolectric.buildActivity(CellarListActivity.class).setup().get();
        activity.findViewById(R.id.fab_label).performClick();
        assertEquals(CaptureCameraActivity.class.getName(), next(activity).getComponent().getClassName());
        // CaptureSession.params is static and read after the click; both flags hold the string
        // "false", not a boolean.
        assertEquals("false", CaptureSession.params.get("WineList"));
        assertEquals("false", CaptureSession.params.get("Retake"));
    }

    /**
     * Without a granted permission the wine-list button asks for CAMERA; a refusal opens the
     * floating action menu and no camera screen starts.
     */
    @Test
    public void deniedCameraOpensTheScanMenuInstead() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CellarListActivity activity = Robolectric.buildActivity(CellarListActivity.class).setup().get();
        activity.findViewById(R.id.fab_winelist).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The result -1 equals PackageManager.PERMISSION_DENIED, so this feeds back a refusal.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertTrue(activity.floatingActionMenu.isOpened());
        // Drains every started Intent; each must be the permission request action, so none of them
        // is a camera screen.
        for (Intent started = next(activity); started != null; started = next(activity))
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
    }

    // Each channel of the tell-a-friend dialog opens its app
    @Test
    public void tellAFriendOpensTheChosenChannel() throws Exception {
        WineryDetailsActivity activity = Robolectric.buildActivity(WineryDetailsActivity.class).setup().get();
        activity.showTellAFriendDialog();
        // The dialog is shown as a fragment; idling the main looper lets it attach so it can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TellAFriendDialogFragment")).getDialog();
        // Position and id 2 pick the third channel, the one that starts ShareToTwitterActivity.
        dialog.getListView().performItemClick(null, 2, 2);
        Intent twitter = next(activity);
        assertEquals(ShareToTwitterActivity.class.getName(), twitter.getComponent().getClassName());
        // The message travels in a Bundle extra named data under the key tweetmsg, not as a direct
        // extra.
        assertEquals(activity.getString(R.string.tell_a_friend_twitter_message),
                twitter.getBundleExtra("data").getString("tweetmsg"));
        // The tweet goes through Twitter, which refuses it (nobody is signed in): the screen says so and stays
        ShareToTwitterActivity tweet = Robolectric.buildActivity(ShareToTwitterActivity.class, twitter).setup().get();
        // The tweet screen is built from the very Intent the dialog started, so its text field
        // shows the message the bundle carried.
        assertEquals(activity.getString(R.string.tell_a_friend_twitter_message),
                ((TextView) tweet.findViewById(R.id.tweet_message)).getText().toString());
        tweet.findViewById(R.id.tweet).performClick();
        // The toast comes after the click returns, so await polls until one exists before its text
        // is checked.
        MainScreenTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.tweet_failed), ShadowToast.getTextOfLatestToast());
        // A refused tweet keeps the screen open.
        assertFalse(tweet.isFinishing());
        // shareBySms is called directly; its Intent carries only the sms: scheme as data, with no
        // recipient.
        activity.shareBySms();
        assertEquals("sms:", next(activity).getDataString());
    }

    @Test
    public void tellAFriendByEmailOfflineOnlyToasts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        WineryDetailsActivity activity = Robolectric.buildActivity(WineryDetailsActivity.class).setup().get();
        // Offline, shareByEmail shows the no-connection toast and starts nothing, which the null
        // from next confirms.
        activity.shareByEmail();
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
    }

    // A census event shows its survey dialog once
    @Test
    public void censusEventShowsOneSurveyDialog() {
        WineryDetailsActivity activity = Robolectric.buildActivity(WineryDetailsActivity.class).setup().get();
        CensusSegmentConfig config = new CensusSegmentConfig();
        config.headline = "Tell us about you";
        config.message = "Two minutes";
        config.action_button = "Go";
        // The same sticky CensusEvent is posted twice with an idle after each, so the second post
        // arrives while the first dialog is already showing.
        EventBus.getDefault().postSticky(new CensusEvent(config, "newbies"));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().postSticky(new CensusEvent(config, "newbies"));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found under the tag "census tag" and keeps the event's group in its
        // arguments.
        DialogFragment census = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("census tag");
        assertEquals("newbies", census.requireArguments().getString("group"));
        assertEquals("Two minutes", ((TextView) census.getDialog().findViewById(android.R.id.message)).getText().toString());
        // Counting DialogFragments among all fragments proves the second event added no second
        // dialog.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).count());
        // No sticky CensusEvent remains, so a later subscriber gets no replay of the survey.
        assertNull(EventBus.getDefault().getStickyEvent(CensusEvent.class));
    }

    // The developer menu shows, expires the access token on the server and says so
    @Test
    public void developerMenuExpiresTheAccessToken() throws Exception {
        WineryDetailsActivity activity = Robolectric.buildActivity(WineryDetailsActivity.class).setup().get();
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // The expire item must be visible, so the developer items are present in this build's
        // menu.
        assertTrue(menu.findItem(R.id.action_expire_access_token).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_expire_access_token);
        // The result comes after the click returns, so await polls for a toast before its text is
        // checked.
        MainScreenTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("action_expire_access_and_refresh_token success!", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_storefront);
        // 0 is the default when merchant_id is missing, so the assert fails unless the storefront
        // Intent carries 18554.
        assertEquals(18554L, next(activity).getLongExtra("merchant_id", 0));
    }

    // The developer menu's Push screen shows a test push as a notification
    @Test
    public void developerPushScreenShowsATestPush() {
        WineryDetailsActivity activity = Robolectric.buildActivity(WineryDetailsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_push);
        // The Push item's Intent is used to build SecretTestActivity; setting it up leaves the
        // notification checked below.
        Robolectric.buildActivity(SecretTestActivity.class, next(activity)).setup();
        android.app.NotificationManager manager = activity.getSystemService(android.app.NotificationManager.class);
        // The body is read from the android.text extra, the key of Notification.EXTRA_TEXT; get(0)
        // takes the first notification posted.
        assertEquals("Push", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text"));
    }

    // A push message reaches the app's messaging service and shows as a notification
    @Test
    public void pushMessageShowsAsANotification() {
        // The intent uses the messaging event action and the app's own package, and the next line
        // checks that the manifest resolves it to FcmListenerService.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(CoreApplication.instance.getPackageName())
                .putExtra("message", "Bo follows you");
        assertEquals(FcmListenerService.class.getName(), CoreApplication.instance.getPackageManager().resolveService(push, 0).serviceInfo.name);
        // The service is created and then handed the intent through startCommand, with flags 0 and
        // start id 1.
        Robolectric.buildService(FcmListenerService.class, push).create().startCommand(0, 1);
        NotificationManager manager = CoreApplication.instance.getSystemService(NotificationManager.class);
        assertEquals("Bo follows you", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text"));
    }

    // The developer menu's address validation screen expands its section under the header
    @Test
    public void addressValidationScreenExpandsItsSection() {
        WineryDetailsActivity activity = Robolectric.buildActivity(WineryDetailsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_address_validation);
        // The address validation screen is built from the Intent the menu item started.
        AddressValidationTestActivity screen = Robolectric.buildActivity(AddressValidationTestActivity.class, next(activity)).setup().get();
        assertEquals(View.GONE, screen.expandTarget.getVisibility());
        // Collapsed at first, a click on the header sets expanded and shows expandTarget.
        screen.findViewById(R.id.header).performClick();
        assertTrue(screen.expanded);
        assertEquals(View.VISIBLE, screen.expandTarget.getVisibility());
    }

    /**
     * With the server gone, the expiry call fails and the toast reports failure.
     */
    @Test
    public void developerMenuReportsAFailedExpiry() throws Exception {
        WineryDetailsActivity activity = Robolectric.buildActivity(WineryDetailsActivity.class).setup().get();
        // The server is stopped after setup, so the activity builds normally and only the click
        // finds no server.
        server.stop();
        shadowOf(activity).clickMenuItem(R.id.action_expire_access_token);
        MainScreenTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("action_expire_access_and_refresh_token failure!", ShadowToast.getTextOfLatestToast());
    }
}
