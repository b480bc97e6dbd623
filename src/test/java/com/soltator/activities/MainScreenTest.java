package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.firebase.FcmListenerService;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.FloatingActionMenu;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.content.EmailConstants;
import app.jobs.NetPromoterPromptJob;
import app.network.ApiManager;
import app.prefs.UserPrefs;
import backend.BackendServer;
import events.ErrorDialogEvent;
import scanning.ScanSource;
import soltator.web.app.R;

/** The main screen's launch routing, dark-mode popup, rating prompt and kill switch. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private BackendServer server;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        freshEventBus();
        prefs = CoreApplication.instance.getPreferences();
        server = new BackendServer(0).use();
        ApiManager.reset();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    // Other tests leave their screens registered on the default bus, and its main-thread poster stuck
    // when they end with a delivery still queued on the main looper (Robolectric drops that queue)
    public static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public static void signIn() throws Exception {
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        UserBackend user = ApiManager.getInstance().getService().getUser(null).execute().body();
        ApiManager.saveUser(user);
        UserPrefs.setUserId(user.getId());
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // The next screen of that kind that the screen started, once it has
    public static Intent started(Activity from, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; )
                if (type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    // A link opened while nobody is signed in goes to sign-in; a known user id without a
    // local user goes back through the splash; the link comes along either way
    @Test
    public void linkWithoutLocalUserIsRoutedToSignInOrSplash() {
        Uri link = Uri.parse("https://winehub.example/wines/1");
        List<ResolveInfo> handlers = CoreApplication.instance.getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(1, handlers.size());
        assertEquals(MainActivity.class.getName(), handlers.get(0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OOTB.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("start_sign_in", false));
        assertEquals(link, next.getData());
        assertTrue(main.isFinishing());

        prefs.edit().putLong("userId", 7).commit();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).create().get();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
    }

    // A signed-in user's link goes through the redirect screen to the screen it names
    @Test
    public void signedInUsersLinkOpensTheProfileItNames() throws Exception {
        signIn();
        EmailConstants.storeUser(ApiManager.user);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example/users/bo-jensen"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).create().get();
        Intent redirect = shadowOf(main).getNextStartedActivity();
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());
        RedirectActivity activity = Robolectric.buildActivity(RedirectActivity.class, redirect).setup().get();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("bo-jensen", profile.getStringExtra("arg_user_seo"));
        assertTrue(activity.isFinishing());
    }

    // The tab asked for is shown
    @Test
    public void showTabExtraSelectsTheProfileTab() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("show_tab", 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.binding.pager.getCurrentItem());
    }

    // Tapping a push that names a tab goes through the splash to the home screen on that tab,
    // an older push's tab too once a newer one has come
    @Test
    public void aPushsTabIsShownWhenItIsTapped() throws Exception {
        signIn();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "Bo posted").putExtra("show_tab", "3");
        Robolectric.buildService(FcmListenerService.class, push).create().startCommand(0, 1);
        push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "Carl rated").putExtra("show_tab", "4");
        Robolectric.buildService(FcmListenerService.class, push).create().startCommand(0, 2);
        NotificationManager manager = CoreApplication.instance.getSystemService(NotificationManager.class);
        Intent tap = null;
        for (Notification n : shadowOf(manager).getAllNotifications())
            if ("Bo posted".equals(n.extras.getString(Notification.EXTRA_TEXT))) tap = shadowOf(n.contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent[] main = new Intent[1];
        await(() -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.binding.pager.getCurrentItem());
    }

    // The home screen's scan menu opens, and its label button asks for the camera: denied, the menu shows again;
    // allowed, the camera opens for a label
    @Test
    public void scanMenusLabelButtonOpensTheCameraForALabel() throws Exception {
        signIn();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FloatingActionMenu menu = main.findViewById(R.id.fab);
        menu.toggle(true);
        assertTrue(main.findViewById(R.id.fab_label).isShown());
        main.findViewById(R.id.fab_label).performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.CAMERA", asked[0]);
        main.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertTrue(menu.isOpened());
        shadowOf(CoreApplication.instance).grantPermissions(asked);
        main.onRequestPermissionsResult(1, asked, new int[]{0});
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class,
                started(main, CaptureCameraActivity.class)).setup().get();
        assertEquals(ScanSource.SINGLE, camera.source());
    }

    // A long press on the logo opens the hidden screen, with the flag it is handed
    @Test
    public void longPressOnTheLogoOpensTheHiddenScreen() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < main.binding.toolbar.getChildCount(); i++)
            if (main.binding.toolbar.getChildAt(i).isLongClickable()) main.binding.toolbar.getChildAt(i).performLongClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!next.getComponent().getClassName().endsWith("ActivityProjectOrange")) next = shadowOf(main).getNextStartedActivity();
        assertNotNull(main.getPackageManager().resolveActivity(next, 0));
        ActivityProjectOrange screen = Robolectric.buildActivity(ActivityProjectOrange.class, next).setup().get();
        assertEquals("soltator_logo_texture_view: true", screen.textView.getText().toString().trim());
    }

    // In night mode the first start asks once for a theme; OK stores the chosen one
    @Test
    @Config(qualifiers = "night")
    public void darkModePopupStoresTheChosenTheme() throws Exception {
        signIn();
        prefs.edit().putBoolean("kill_switch_2022.10.1", false).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(3, dialog.getListView().getCount());
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The listener runs first; the theme change then recreates the screen
        for (int i = 0; i < 50 && prefs.getString("pref_key_dark_mode", null) == null; i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("1", prefs.getString("pref_key_dark_mode", null));
        assertFalse(prefs.getBoolean("dark_mode_alert", true));
        // A night screen left behind would be rebuilt by a later test's mode change, outside its own test
        main.pause().stop().destroy();
    }

    // Opening the feed tab asks the server whether the user may rate the app
    @Test
    public void feedTabLoadsTheRatingPrompt() throws Exception {
        signIn();
        NetPromoterPromptJob.netPromoterPrompt = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.pager.setCurrentItem(2);
        await(() -> !main.ratingPromptPending);
        assertNotNull(NetPromoterPromptJob.netPromoterPrompt);
        // Ann has two reviews, too few to be asked
        assertFalse(NetPromoterPromptJob.netPromoterPrompt.can_rate);
        assertFalse(main.ratingPromptShowing);
    }

    @Test
    public void ratingPromptWaitsUntilAskAgainAt() throws Exception {
        signIn();
        prefs.edit().putLong("ask_again_at", System.currentTimeMillis() + 3600000L).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.pager.setCurrentItem(2);
        assertFalse(main.ratingPromptPending);
    }

    // The server's instruction is shown once; an update notice offers the store page
    @Test
    public void killSwitchShowsTheServerMessageOnceAndUpdateOpensTheStore() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !prefs.getBoolean("kill_switch_2022.10.1", true));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Point the camera at a wine list to see ratings.",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());

        EventBus.getDefault().post(new ErrorDialogEvent("Please update the app"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.updateDialog.isShowing());
        main.updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    // With no instruction left on the server nothing is shown and the next start asks again
    @Test
    public void noInstructionKeepsAskingAndShowsNothing() throws Exception {
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !prefs.getBoolean("kill_switch_2022.10.1", true));
        ShadowDialog.reset();
        prefs.edit().putBoolean("kill_switch_2022.10.1", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The answer's handling ends the request's trace, which goes to the log
        await(() -> ShadowLog.getLogsForTag("FirebasePerf").stream().filter(log -> log.msg.startsWith("kill_switch")).count() == 2);
        assertEquals(2, ShadowLog.getLogsForTag("FirebasePerf").stream().filter(log -> log.msg.startsWith("kill_switch")).count());
        assertTrue(prefs.getBoolean("kill_switch_2022.10.1", false));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
