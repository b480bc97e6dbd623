/*
 * Common base for the app's fragment screens. It wires the floating scan menu, the options menu
 * with its notification badge, camera launch with permission handling, sharing by email, SMS or a
 * share screen, Facebook login, and EventBus-driven dialogs. The camera flow runs through
 * launchCamera, a permission request with code 1, onCameraPermission and finally
 * startCameraCapture, whose cameraLaunching flag is cleared in onResume. EventBus registration
 * lasts from onStart to onStop, so sticky census and message events arrive once the screen is
 * visible. A preference listener registered in onCreate sets regionChanged when the country or
 * state setting changes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.ApiManager;

import base.AppBaseFragmentActivity;

import camera.CameraModels;
import camera.CaptureSession;

import app.ui.click.DispatchingClickListener;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.TellAFriendDialogFragment;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.FloatingActionMenu;

import events.BadgeEvent;
import events.CensusEvent;
import events.MessageEvent;

import content.BadgeHelper;
import app.content.CensusSurveyManager;
import helpers.FacebookPermissions;
import helpers.FacebookSession;
import helpers.HelpCenter;
import app.content.MessageUtil;
import app.content.Navigator;
import helpers.NotificationCounter;
import helpers.PurchaseTracking;
import helpers.RegionUpdater;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import com.birbit.android.jobqueue.JobManager;

import launch.ActivityLauncher;

import logging.AppLogger;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.callbacks.NavigatorHolder;

import app.network.NetworkState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pricing.PriceTapEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.BundleBuilder;

import soltator.web.app.R;

/**
 * Base activity class.
 */
public abstract class BaseFragmentActivity extends AppBaseFragmentActivity implements TellAFriendDialogFragment.Listener, NavigatorHolder {
    /**
     * Static and shared by all instances. While it is null, getFacebookFriends returns a fresh
     * empty object without storing it here.
     */
    public static UsersFbFriends facebookFriends;
    public Navigator navigator;
    public FloatingActionMenu floatingActionMenu;
    public View notificationsActionView;
    public JobManager jobQueue;
    public SoltatorGoRestInterface restInterface;
    public RegionUpdater regionUpdater;
    public final String logTag;
    /**
     * Guards startCameraCapture against opening the camera twice; it is reset in onResume.
     */
    public boolean cameraLaunching;
    public final FacebookSession facebookSession;
    public boolean showOptionsMenu;
    /**
     * Inner listener bound to this instance and registered on the preferences in onCreate.
     */
    public final PreferenceChangeListener preferenceChangeListener;
    public boolean regionChanged;

    public BaseFragmentActivity() {
        logTag = "BaseFragmentActivity";
        cameraLaunching = false;
        facebookSession = new FacebookSession();
        showOptionsMenu = true;
        preferenceChangeListener = new PreferenceChangeListener();
        regionChanged = false;
    }

    /**
     * Ends the login library session, then removes all stored profile keys through one editor,
     * applied asynchronously with apply().
     */
    public static void logOutFacebook(SharedPreferences preferences) {
        LoginManager.getInstance().logOut();
        preferences.edit().remove("facebook_user_name").remove("facebook_user_lastname").remove("facebook_user_id")
                .remove("facebook_user_locale").remove("facebook_user_picture").remove("facebook_user_hometown")
                .remove("facebook_email").remove("facebook_publish_permission_allowed").apply();
    }

    public static UsersFbFriends getFacebookFriends() {
        UsersFbFriends friends = facebookFriends;
        return friends == null ? new UsersFbFriends() : friends;
    }

    /**
     * Shows the count on the notifications action view and mirrors it on the launcher icon. It
     * does nothing until onCreateOptionsMenu has set that view. The long is cast to int, so counts
     * above Integer.MAX_VALUE wrap, and errors from the launcher badge are ignored.
     */
    public final void updateNotificationBadge(long count, boolean animate) {
        View view = notificationsActionView;
        if (view != null) {
            BadgeHelper.show(count, view, animate);
            try {
                // Mirror the count on the launcher icon.
                ShortcutBadger.applyCount(CoreApplication.instance, (int) count);
            } catch (Exception e) {}
        }
    }

    /**
     * Any earlier dialog with the same tag is removed in the same transaction. Adding to the back
     * stack lets back dismiss the new dialog, and show() commits the transaction.
     */
    public void showTellAFriendDialog() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TellAFriendDialogFragment");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        new TellAFriendDialogFragment().show(transaction, "TellAFriendDialogFragment");
    }

    public void startCameraCapture() {
        ((HashMap) CaptureSession.params).put("Retake", "false");
        // Retake is reset to false on every call, even when a launch is already under way. The
        // flag then stops double taps from opening two cameras and stays true until onResume.
        if (!cameraLaunching) {
            cameraLaunching = true;
            // Build.MODEL and each list entry are lowercased with Locale.US, so the substring
            // match ignores case: a model "XY-100" matches the entry "xy-100".
            String model = Build.MODEL.toLowerCase(Locale.US);
            boolean landscapeOnly = false;
            for (String landscapeModel : CameraModels.LANDSCAPE) {
                if (model.contains(landscapeModel.toLowerCase(Locale.US))) {
                    landscapeOnly = true;
                    break;
                }
            }
            // Landscape-only models open their own capture screen and skip the permission check
            // here.
            if (landscapeOnly) {
                startActivity(new Intent(this, CaptureCameraActivity_Land.class));
                return;
            }
            // 0 is PackageManager.PERMISSION_GRANTED, and request code 1 is the one
            // onCameraPermission answers.
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1);
                return;
            }
            ActivityLauncher.openCamera(this);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void shareByEmail() {
        // Offline, a toast is shown instead of the chooser.
        if (NetworkState.isConnected()) {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setType("text/html");
            intent.putExtra("android.intent.extra.EMAIL", "");
            intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.email_subjecttext));
            intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.email_sharetext));
            Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.email_sendingtext));
            // The chooser is started in a new task.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
    }

    @Override
    public Navigator getNavigator() {
        // Created lazily on first use and released in onDestroy.
        if (navigator == null) {
            navigator = new Navigator(this);
        }
        return navigator;
    }

    @Override
    public void shareBySms() {
        // If no app handles the sms: VIEW intent, startActivity throws and the SENDTO form with
        // smsto: is tried instead. A failure there is only logged.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("sms:"));
            intent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
            startActivity(intent);
        } catch (Exception e) {
            // Fall back to the SENDTO action.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("smsto:"));
            intent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
            try {
                startActivity(intent);
            } catch (Exception e1) {
                Log.e(logTag, "error launching sms app", e);
            }
        }
    }

    @Override
    public void shareOnTwitter() {
        if (NetworkState.isConnected()) {
            // The share screen receives the message inside a nested bundle stored under the "data"
            // extra.
            Bundle bundle = BundleBuilder.of("from", "ShareIntent");
            bundle.putString("tweetmsg", getString(R.string.tell_a_friend_twitter_message));
            Intent intent = new Intent(getApplicationContext(), ShareToTwitterActivity.class);
            intent.putExtra("data", bundle);
            startActivity(intent);
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Click handler form that uses this screen's menu and its own startCameraCapture.
     */
    public void launchCamera(View view) {
        launchCamera(this, floatingActionMenu, this::startCameraCapture);
    }

    // A scan menu's camera, for this screen and the scan menus of screens that don't extend it
    public static void launchCamera(Activity activity, FloatingActionMenu floatingActionMenu, Runnable startCameraCapture) {
        // On a device with no camera, the menu is toggled instead. If permission is already
        // granted, the capture callback runs; otherwise permission is requested with code 1, so
        // the answer reaches onCameraPermission.
        if (Camera.getNumberOfCameras() == 0) {
            floatingActionMenu.toggle(true);
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
            startCameraCapture.run();
        } else {
            activity.shouldShowRequestPermissionRationale("android.permission.CAMERA");
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The login library's result is forwarded before super, so its callback sees the outcome;
        // the step is skipped while callbackManager is null.
        CallbackManager callbackManager = facebookSession.callbackManager;
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // An open scan menu is closed by the first back press instead of leaving the screen.
        FloatingActionMenu menu = floatingActionMenu;
        if (menu != null && menu.isOpened()) {
            floatingActionMenu.close(true);
            return;
        }
        // A NullPointerException from the default back handling is recorded instead of crashing
        // the app.
        try {
            super.onBackPressed();
        } catch (NullPointerException e) {
            AppLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // preferences is used right after super.onCreate, so the superclass must have set it by
        // then.
        facebookSession.init(this);
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When showOptionsMenu is false, no menu is inflated and notificationsActionView is not
        // set here, so badge updates skip it while it is null.
        if (showOptionsMenu) {
            getMenuInflater().inflate(R.menu.main, menu);
            MenuItem item = menu.findItem(R.id.action_notifications);
            (notificationsActionView = item.getActionView()).setOnClickListener(new DispatchingClickListener(this, item, 2));
            // The first badge is drawn without animation.
            updateNotificationBadge(getUnreadNotificationCount(), false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        Navigator currentNavigator = navigator;
        if (currentNavigator != null) {
            currentNavigator.release();
        }
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CensusEvent event) {
        // Removing the sticky event first means it is handled once and not delivered again on the
        // next registration in onStart.
        EventBus.getDefault().removeStickyEvent(event);
        CensusSurveyManager.getInstance();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A dialog already showing under the census tag is left alone, so repeated events show
        // only one.
        if (supportFragmentManager.findFragmentByTag("census tag") == null) {
            CensusSegmentConfig segmentConfig = event.segmentConfig;
            String group = event.group;
            Bundle bundle = new Bundle();
            CensusDialogFragment fragment = new CensusDialogFragment();
            bundle.putSerializable("census segment config", segmentConfig);
            bundle.putString("group", group);
            fragment.setArguments(bundle);
            fragment.show(supportFragmentManager, "census tag");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BadgeEvent event) {
        // Recomputes the count rather than reading it from the event, and animates the change.
        updateNotificationBadge(getUnreadNotificationCount(), true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets getIntent and getIntentExtras see the newest one.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known menu id starts a screen or a request and returns true to consume the click;
        // other ids fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes with the reverse of any shared element transition.
                supportFinishAfterTransition();
                return true;
            case R.id.action_address_validation:
                startActivity(new Intent(this, AddressValidationTestActivity.class));
                return true;
            case R.id.action_compare:
                startActivity(new Intent(this, CompareWinesActivity.class));
                return true;
            case R.id.action_expire:
                // Fire-and-forget request: both callbacks are empty.
                ApiManager.getInstance().getRestInterface().logout().enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {}

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {}
                });
                return true;
            case R.id.action_expire_access_and_refresh_token:
                ApiManager.getInstance().getRestInterface().logout().enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        BaseFragmentActivity.this.showToast("action_expire_access_and_refresh_token success!");
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        BaseFragmentActivity.this.showToast("action_expire_access_and_refresh_token failure!");
                    }
                });
                return true;
            case R.id.action_expire_access_token:
                // Sends the current access token. A response outside the success range shows the
                // failure toast, just as a network failure does.
                ApiManager.getInstance().getRestInterface().expireToken(ApiManager.session.getAccessToken(), null).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            BaseFragmentActivity.this.showToast("action_expire_access_and_refresh_token success!");
                        } else {
                            BaseFragmentActivity.this.showToast("action_expire_access_and_refresh_token failure!");
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        BaseFragmentActivity.this.showToast("action_expire_access_and_refresh_token failure!");
                    }
                });
                return true;
            case R.id.action_faq_help:
                AppLogger.getInstance().recordException(new RuntimeException("FAQ & Help"));
                HelpCenter.open(this);
                return true;
            case R.id.action_killswitch:
                // Runs on a new background thread instead of the main thread.
                new Thread(new androidx.activity.DataLoadedStep(this, 4)).start();
                return true;
            case R.id.action_notifications:
                startActivity(new Intent(this, NotificationsActivity.class));
                analytics.Analytics.getInstance().track(analytics.Analytics.AnalyticsEvent.PROFILE_MENU_BUTTON_NOTIFICATION);
                return true;
            case R.id.action_push:
                startActivity(new Intent(this, SecretTestActivity.class));
                return true;
            case R.id.action_recover:
                {
                    Intent intent = new Intent(this, SignInRecoveryActivity.class);
                    intent.putExtra("recovered_email", "tester@mail.example");
                    startActivity(intent);
                    return true;
                }
            case R.id.action_settings:
                analytics.Analytics.getInstance().track(analytics.Analytics.AnalyticsEvent.PROFILE_BUTTON_SETTINGS);
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_share:
                analytics.Analytics.getInstance().track(analytics.Analytics.AnalyticsEvent.OVERFLOW_MENU_SHARE_APP);
                ActivityLauncher.shareApp(this);
                return true;
            case R.id.action_smart_order_change_values:
                startActivity(new Intent(this, SmartOrderChangeValuesActivity.class));
                return true;
            case R.id.action_smart_order_tracking:
                startActivity(new Intent(this, SmartOrderTrackingActivity.class));
                return true;
            case R.id.action_smart_order_weight:
                startActivity(new Intent(this, SmartOrderWeightActivity.class));
                return true;
            case R.id.action_storefront:
                {
                    Intent intent = new Intent(this, ExploreResultsActivity.class);
                    intent.putExtra("merchant_id", 18554L);
                    startActivity(intent);
                    return true;
                }
            case R.id.action_tracking_overview:
                startActivity(new Intent(this, TrackingOverviewActivity.class));
                return true;
            case R.id.action_tweaks_override:
                startActivity(new Intent(this, OverrideTweaksActivity.class));
                return true;
            case R.id.action_winelist_scanner:
                {
                    Intent intent = new Intent(this, WineListResultActivity.class);
                    intent.putExtra("demo", "AboutWineListScannerActivity");
                    intent.putExtra("high_res_image", new File(getCacheDir(), "demoWinelistFull.jpg"));
                    startActivity(intent);
                    return true;
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to onCameraPermission, which ignores request codes other than 1.
        onCameraPermission(this, floatingActionMenu, requestCode, grantResults, this::startCameraCapture);
    }

    // The answer to launchCamera's request, for this screen and the scan menus of screens that don't extend it
    public static void onCameraPermission(Activity activity, FloatingActionMenu floatingActionMenu, int requestCode,
            int[] grantResults, Runnable startCameraCapture) {
        // A grant re-checks the permission and requests it again if it is still missing; otherwise
        // it runs the capture. A denial (-1) or an empty result array, as when the request is
        // interrupted, toggles the menu, and any other value does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == 0) {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
                        return;
                    }
                    startCameraCapture.run();
                } else if (grantResults[0] == -1) {
                    floatingActionMenu.toggle(true);
                }
            } else {
                floatingActionMenu.toggle(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag after the screen returns lets startCameraCapture open the camera
        // again.
        cameraLaunching = false;
        updateNotificationBadge(getUnreadNotificationCount(), false);
        updateNotificationBadge(getUnreadNotificationCount(), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an already registered subscriber registers again, so registration
        // is checked first; onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Looked up on each start; a layout without it leaves floatingActionMenu null.
        FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.fab);
        floatingActionMenu = menu;
        if (menu != null) {
            // The bottom navigation behaviour can only be attached when the menu's parent is a
            // CoordinatorLayout.
            if (menu.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) floatingActionMenu.getLayoutParams()).setBehavior(new BottomNavigationBehavior<>());
            }
            floatingActionMenu.setOnMenuButtonClickListener(new com.stripe.android.paymentsheet.ForwardingClickListener(this, 3));
            floatingActionMenu.findViewById(R.id.fab_label).setOnClickListener(new com.stripe.android.stripe3ds2.views.ReviewClickListener(this, 3));
            floatingActionMenu.findViewById(R.id.fab_winelist)
                    .setOnClickListener(new com.stripe.android.stripe3ds2.views.FriendsClickListener(this, 1));
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void loginWithFacebook(boolean fromSettings, boolean silent) {
        FacebookSession session = facebookSession;
        session.fromSettings = fromSettings;
        AccessToken accessToken = session.accessToken;
        boolean missingPermissions;
        // With no access token, missingPermissions is false and the read-permission login starts.
        // With a token whose permission set is null or lacks any read permission, the session's
        // loadProfile runs instead.
        if (accessToken != null) {
            Set<String> permissions = accessToken.getPermissions();
            missingPermissions = permissions == null || !permissions.containsAll(Arrays.asList(FacebookPermissions.READ));
        } else {
            missingPermissions = false;
        }
        if (missingPermissions) {
            session.loadProfile(this);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(FacebookPermissions.READ));
        }
    }

    /**
     * Never returns null: an intent without extras yields an empty Bundle.
     */
    public Bundle getIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            return extras;
        }
        return new Bundle();
    }

    public final long getUnreadNotificationCount() {
        // Counts notifications since the last visit, stored in milliseconds. With no stored value,
        // the default 0 is the epoch, so every notification counts.
        return NotificationCounter.countSince(new Date(CoreApplication.instance.getPreferences().getLong("last_visit_to_notifications", 0L)));
    }

    public void openPlayStore() {
        try {
            // Opens the store page built from this app's package name. Failures, such as no app
            // able to view it, are logged and recorded.
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception e) {
            Log.e(logTag, e.getLocalizedMessage());
            AppLogger.getInstance().recordException(e);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Removed first, so a sticky message is shown only once.
        EventBus.getDefault().removeStickyEvent(event);
        MessageUtil.show(this, event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PriceTapEvent event) {
        showQuantityPicker(this, event);
    }

    /**
     * Static, so screens not derived from this class can show the same picker. The tap is tracked
     * with its source before the sheet opens.
     */
    public static void showQuantityPicker(FragmentActivity activity, PriceTapEvent event) {
        PurchaseTracking.Event.PRICE_TAPPED.track(event.source);
        QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstanceFromSource(event.wine, event.price, event.merchant,
                event.quantity, event.currency, event.source);
        fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
    }

    /**
     * Empty hook that subclasses can override to handle the loaded user.
     */
    public void handleFacebookUser(JSONObject user, boolean refreshed) {
    }

    public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // A country change sets regionChanged and passes the new value to regionUpdater when
            // both exist. A state change only sets the flag, and other keys are ignored.
            if ("pref_key_country".equals(key)) {
                BaseFragmentActivity.this.regionChanged = true;
                String string = preferences.getString(key, null);
                if (string != null) {
                    RegionUpdater updater = BaseFragmentActivity.this.regionUpdater;
                    if (updater != null) {
                        updater.setCountry(string);
                    }
                }
            } else if ("pref_key_state".equals(key)) {
                BaseFragmentActivity.this.regionChanged = true;
            }
        }
    }
}
