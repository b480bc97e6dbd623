/*
 * Runs the app's tabbed home screen: it builds a four-page pager with a tab bar, routes launch and
 * new intents (deep links and extras) to a tab or to another screen, and reacts to EventBus events
 * delivered on the main thread. onCreate must finish before the other handlers run, because they
 * all use the binding and pagerAdapter it creates. The pager's page-change listener is the hub: it
 * writes currentTab, retitles the toolbar and calls selectCurrentTab(true), which keeps the
 * floating button and analytics in step with the visible page. The rating prompt spans several
 * calls: maybeShowRatingPrompt queues a job, and the NetPromoterEvent and RatingPromptEvent
 * handlers read that job's static result and reset the two prompt flags.
 */
package com.soltator.activities;

import jobs.MyWinesEvent;
import app.jobs.NetPromoterPromptJob;
import app.jobs.PromoterScoreJob;
import jobs.StartupJob;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.UserQueries;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;


import activityfeed.TopStoriesAdapter;

import app.viewmodels.AnnouncementCallback;

import analytics.Analytics;

import app.network.ApiManager;

import app.account.AuthorMapper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callbacks.OnCompleteCallback;

import app.market.band.MerchantCartBand;
import cartband.MerchantCartTask;

import clock.SqlUtils;

import colors.ColorResources;


import content.BadgeHelper;
import app.content.CartManager;
import app.content.CountryStore;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.content.MerchantSearchSource;
import app.content.ShareHelper;
import content.TokenRefreshListener;
import content.UrlBuilder;
import app.content.WineOrderDialog;

import org.greenrobot.greendao.Property;

import app.database.DaoSession;

import databinding.ActivityMainBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.ErrorDialogEvent;
import events.NetPromoterEvent;
import events.RatingPromptEvent;
import events.SettingsSyncEvent;
import events.StoryCountEvent;
import events.TopStoriesEvent;

import explore.ExploreUriTask;

import events.ExploreEvent;
import pricing.PriceTapEvent;

import actions.ActionRunnable;

import app.config.AppFlags;

import follow.FollowStreamEvent;

import images.ImageRequest;
import app.prefs.Prefs;

import layoutconfig.LayoutConstants;

import logging.AppLogger;

import mainpager.ProfilePagerAdapter;

import marketfeed.MerchCampaignCallback;
import app.elbevik.MerchFeedAdapter;


import paging.PagingEvent;
import app.events.RefreshEvent;

import com.google.firebase.perf.FirebasePerformance;

import preferences.PrefChangeListener;
import preferences.UserPrefChangeListener;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import queryhelpers.QueryHelper;

import images.ImageLoader;

import app.listeners.ActivityDialogClickListener;
import screens.BaseActivity;
import camera.CaptureSession;
import screens.CacheListener;
import app.listeners.DialogClickListener;
import screens.KillSwitchCallback;
import app.listeners.MainActivityLongClickListener;
import app.listeners.MainActivityRunnable;
import screens.SignalListener;

import feed.MarketCardType;

import signals.SignalCache;
import signals.SignalRegistry;

import tasks.DemoImageTask;


import app.prefs.UserPrefs;
import app.adventures.AdventureManager;
import app.adventures.AdventuresCallback;

import lookup.ViewLookup;

import androidx.work.ExistingWorkPolicy;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.Trace;
import com.stripe.android.paymentsheet.ForwardingClickListener;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.dialogfragments.NetPromoterDialogFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.models.Band;
import com.soltator.models.TakeoverBanner;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.FloatingActionMenu;
import com.soltator.viewModels.MainViewModel;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.CustomViewPager;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DownloadPriceAvailabilityWorker;
import com.soltator.workers.LoadCompetitionsWorker;
import com.soltator.workers.LoadPriceRangeWorker;
import com.soltator.workers.LoadUserNotificationsWorker;
import com.soltator.workers.LoadWineCriticsWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class MainActivity extends BaseActivity implements PicassoHelper.BlurCallback {
    /**
     * Set together with ratingPromptShowing in maybeShowRatingPrompt. The RatingPromptEvent
     * handler acts only while this is true and clears it at the end, so each queued prompt job is
     * handled at most once.
     */
    public boolean ratingPromptPending;
    /**
     * Stops maybeShowRatingPrompt from queuing a second prompt job while one is in flight. Only
     * the RatingPromptEvent handler clears it, so until that event arrives, later page selections
     * queue nothing.
     */
    public boolean ratingPromptShowing;
    /**
     * Registered on prefs in onCreate, then unregistered and set to null in onDestroy.
     */
    public PrefChangeListener prefChangeListener = new PrefChangeListener();
    /**
     * Built with this activity and registered on prefs next to prefChangeListener. onDestroy
     * unregisters it and sets it to null.
     */
    public UserPrefChangeListener userPrefChangeListener = new UserPrefChangeListener(this);

    /**
     * Registered in onCreate for the local broadcast "goto_home_screen" and unregistered in
     * onDestroy. Getting that broadcast just finishes this activity.
     */
    public BroadcastReceiver homeScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * The window's root view, taken from android.R.id.content in onCreate. onResume passes it to
     * ImageLoader.refresh and skips that step while it is null.
     */
    public ViewGroup rootView;

    /**
     * Pager index that currentTab starts at when onCreate runs.
     */
    public static final int defaultPageIndex = 0;
    /**
     * REST interface behind the kill-switch request and the takeover banner request in onCreate.
     */
    public SoltatorGoRestInterface soltatorGoApi;
    /**
     * Created in onCreate before the views are built, so a top_shop_item extra can be stored on it
     * first. onDestroy and onDetachedFromWindow set it to null.
     */
    public ProfilePagerAdapter pagerAdapter;
    public ActivityMainBinding binding;

    /**
     * Mirrors the selected pager position (0 to 3). onPageSelected and the selected_tab extra in
     * onResume write it. selectCurrentTab, the TopStoriesEvent handler and onResume read it.
     */
    public int currentTab;
    /**
     * Built once in onCreate with OK and update-now buttons and no message. The ErrorDialogEvent
     * handler sets the message each time before showing it.
     */
    public AlertDialog updateDialog;
    /**
     * The third child of the tab strip, captured in onCreate. The TopStoriesEvent handler draws
     * the unseen-story badge on it, and selecting page 2 hides that badge.
     */
    public View feedTabView;

    /**
     * Static and taking the activity so the anonymous page listener can call it directly. It reads
     * the app bar's offset from its CoordinatorLayout behavior. An offset of 0 counts as at the
     * top and nothing is posted. Any other offset, or a behavior that is not an
     * AppBarLayout.Behavior, posts MainActivityRunnable(activity, 1) on the app bar after one
     * second.
     */
    public static void scrollAppBarDelayed(MainActivity activity) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) activity.binding.appBar.getLayoutParams()).getBehavior();
        // Example: an offset of -120 or a null behavior both leave atTop false, so the runnable is
        // posted.
        boolean atTop = behavior instanceof AppBarLayout.Behavior && ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() == 0;

        if (!atTop)
            activity.binding.appBar.postDelayed(new MainActivityRunnable(activity, 1), 1000L);
    }

    /**
     * Starts the takeover screen with the local and server banners as extras. CLEAR_TOP together
     * with SINGLE_TOP makes an existing takeover instance on top receive the intent instead of a
     * new copy being stacked. Any exception while building or starting the intent is logged
     * through AppLogger and swallowed, so the caller carries on.
     */
    public static void openTakeover(MainActivity activity, TakeoverBanner banner, Banner serverBanner) {
        try {
            Intent intent = new Intent(activity, TakeoverActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("takeover_banner", banner);
            intent.putExtra("server_banner", serverBanner);
            activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.getInstance().logException(e);
        }
    }

    @Override
    public int getCurrentScreenId() {
        // Maps the fragment on the current pager page to a fixed screen number. The instanceof
        // checks run in the order shown, and a null or unlisted fragment falls through to 27.
        Fragment currentFragment = pagerAdapter.fragmentAt(binding.pager.getCurrentItem());
        if (currentFragment instanceof HomeFeedFragment)
            return 11;
        else if (currentFragment instanceof MerchandizingFragment)
            return 6;
        else if (currentFragment instanceof TopListsFragment)
            return 7;
        else if (currentFragment instanceof WineExplorerFragment)
            return 17;
        else if (currentFragment instanceof ProfileFragment)
            return 14;
        else
            return 27;
    }

    public final void openAddFriends() {
        Analytics.AnalyticsEvent addFriendsEvent = Analytics.AnalyticsEvent.ADD_FRIENDS_SCREEN_SHOW;
        // profile_modified (default false) picks the route. Unset or false sends the user to
        // registration, true opens friend search. The same analytics event is tracked in both
        // cases, with only the Type value changed.
        if (!CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
            Analytics.getInstance().trackEvent(addFriendsEvent, "Type", "Unregistered User");
            startActivity(new Intent(MainActivity.this, RegisterActivity.class));
        } else {
            Analytics.getInstance().trackEvent(addFriendsEvent, "Type", "Registered User");
            startActivity(new Intent(MainActivity.this, FindFriendsActivity.class));
        }
    }

    public void showExploreTab() {
        // Smooth-scrolls to page 1. The page-change listener then runs the usual tab side effects,
        // and the floating button is hidden here as well.
        binding.pager.setCurrentItem(1, true);
        setFabVisible(false);
    }

    public final void handleIntentExtras(Bundle extras) {
        // Only the first matching key in this else-if chain is handled. For example, a bundle with
        // both show_tab and show_settings only switches tabs. A null bundle does nothing.
        if (extras != null) {
            if (extras.containsKey("show_tab")) { // we have a tab to show.
                extras.getInt("show_tab");
                int tabToShow = extras.getInt("show_tab");
                // show_tab values are one-based, pager pages are zero-based: 1 goes to page 0
                // (only when not already there), 2 to explore (page 1), 3 to page 2 and 4 to page
                // 3. Any other value is ignored. Example: show_tab=4 selects page 3.
                if (tabToShow == 1 && binding.pager.getCurrentItem() != 0) { // show the first tab.
                    binding.pager.setCurrentItem(0, true);
                } else if (tabToShow == 2) { // show the explore tab.
                    showExploreTab();
                } else if (tabToShow == 3 ) { // show the feed tab.
                    binding.pager.setCurrentItem(2, true);
                } else if (tabToShow == 4 ) { // show profile tab
                    binding.pager.setCurrentItem(3, true);
                }

            } else if (extras.containsKey("show_my_wines")) { // need to show my wines.
                // Opens the my-wines screen and queues a MyWinesEvent job in the background,
                // without changing tabs.
                Intent intent = new Intent(MainActivity.this, MyWinesActivity.class);
                startActivity(intent);
                CoreApplication.jobQueue.addJobInBackground(new MyWinesEvent());
            } else if (extras.containsKey("show_friends")) { // Show friends in feed.
                binding.pager.setCurrentItem(2, true);
            } else if (extras.containsKey("show_add_friends")) {
                openAddFriends();
            } else if (extras.containsKey("show_settings")) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                // NEW_TASK is set on this settings intent, unlike the other intents started in
                // this method.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (extras.containsKey("winelist_showcase")) {
                // The demo image path sits in the app cache directory. DemoImageTask runs on that
                // file, and the scanning screen opens only when its completion callback fires,
                // with the File itself passed as the high_res_image extra.
                final File demoImage = new File(getCacheDir(), "demoWinelistFull.jpg");
                final DemoImageTask task = new DemoImageTask(this, new OnCompleteCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(MainActivity.this, ScanningWineListImageActivity.class);
                        intent.putExtra("from", "AboutWineListScannerActivity");
                        intent.putExtra("high_res_image", demoImage);
                        MainActivity.this.startActivity(intent);
                    }
                });
                task.execute(demoImage);
            } else if (extras.containsKey("last_scanned_vintage") || extras.containsKey("last_rated_wine")) {
                // Both keys switch to explore first. The newest UserVintage of the signed-in user
                // is then looked up, ordered by Created_at descending with a limit of 1.
                showExploreTab();

                UserVintage lastVintage;
                if (extras.containsKey("last_scanned_vintage")) {
                    QueryBuilder builder = DaoSession.getUserVintageDao().queryBuilder();
                    WhereCondition userCondition = UserQueries.ofSignedInUser(UserVintageDao.Properties.User_id);
                    // The scanned case adds no extra conditions beyond the signed-in user, so any
                    // of the user's vintages can match.
                    WhereCondition[] moreConditions = new WhereCondition[0];
                    builder.where(userCondition, moreConditions);
                    lastVintage = (UserVintage) QueryHelper.uniqueOrdered(builder, " DESC",
                            new Property[]{UserVintageDao.Properties.Created_at}, 1);
                } else {
                    QueryBuilder builder = DaoSession.getUserVintageDao().queryBuilder();
                    WhereCondition userCondition = UserQueries.ofSignedInUser(UserVintageDao.Properties.User_id);
                    // The rated case also needs a non-null Review_id, so it only returns the
                    // newest vintage the user has reviewed.
                    WhereCondition[] moreConditions = {UserVintageDao.Properties.Review_id.isNotNull()};
                    builder.where(userCondition, moreConditions);
                    lastVintage = (UserVintage) QueryHelper.uniqueOrdered(builder, " DESC",
                            new Property[]{UserVintageDao.Properties.Created_at}, 1);
                }

                // With no matching vintage, only the tab switch happens and no dialog is shown.
                if (lastVintage != null) {
                    WineOrderDialog wineOrderDialog = new WineOrderDialog(this);
                    wineOrderDialog.setVintage(lastVintage);
                    // Marks the order dialog as opened from a deep link.
                    wineOrderDialog.source = MerchantSearchSource.DEEP_LINK;
                    wineOrderDialog.show();
                }
            } else if (extras.containsKey("offer_subscription")) {
                // Moves to page 0 and stores SHOW_OFFER_SUBSCRIPTION as true.
                binding.pager.setCurrentItem(0, true);
                Prefs.putBoolean(prefs, "SHOW_OFFER_SUBSCRIPTION", true);
            }

        }//end if extras
    }

    public final void setPagerAdapter() {
        // Reattaches the current adapter so the pager rebuilds its pages. It is used after
        // pagerAdapter.attachTo in onResume and in the settings-sync handler.
        binding.pager.setAdapter(pagerAdapter);
    }

    /**
     * Update the title of the toolbar.
     *
     * @param position Position of the tab.
     */
    public final void updateActionBarTitle(int position) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Nested ternary: position 0 shows for_you or top_lists depending on
            // ProfilePagerAdapter.isForYouEnabled(), 1 shows search, 2 friends and 3 my_profile.
            // Any other position passes resource id 0. Example: position 2 → R.string.friends.
            actionBar.setTitle(position != 0
                    ? position != 1 ? position != 2 ? position != 3 ? 0 : R.string.my_profile : R.string.friends : R.string.search
                    : ProfilePagerAdapter.isForYouEnabled() ? R.string.for_you : R.string.top_lists);
        }

        // The typeface is applied even when there is no support action bar.
        ViewUtils.setActionBarTypeface(this);
    }

    // The camera in a scan mode, a ScanSource name
    public static void openCamera(Activity activity, String scanMode) {
        // The scan mode is passed on as the scan_mode extra. onCreate calls this when it is
        // launched with that extra.
        Intent intent = new Intent(activity, CaptureCameraActivity.class);
        intent.putExtra("scan_mode", scanMode);
        activity.startActivity(intent);
    }

    // A scan menu's buttons open the camera for a label and for a wine list, as the base screen's menu does
    public static void bindScanMenu(Activity activity, FloatingActionMenu menu) {
        // The label button stores WineList "false" and the wine-list button stores "true". Both go
        // through scan with the same menu.
        menu.findViewById(R.id.fab_label).setOnClickListener(v -> scan(activity, menu, "false"));
        menu.findViewById(R.id.fab_winelist).setOnClickListener(v -> scan(activity, menu, "true"));
    }

    // The scan's mode kept for the camera, which opens once it is allowed
    public static void scan(Activity activity, FloatingActionMenu menu, String wineList) {
        // Closes the menu first. The WineList value goes into the static CaptureSession.params
        // map, so the last tap wins. BaseFragmentActivity.launchCamera gets a lambda that does the
        // real launch, which it can run once the camera is allowed.
        menu.close(true);
        CaptureSession.params.put("WineList", wineList);
        BaseFragmentActivity.launchCamera(activity, menu, () -> app.navigation.LayoutConstants.launchCamera(activity));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result to the same camera helper with the fab view and the same
        // launch lambda. A granted camera request after a scan tap then opens the camera just as a
        // direct launch would.
        BaseFragmentActivity.onCameraPermission(this, findViewById(R.id.fab), requestCode, grantResults,
                () -> app.navigation.LayoutConstants.launchCamera(this));
    }

    public final void setFabVisible(boolean visible) {
        // When showing, the view becomes VISIBLE before the fade to alpha 1 so the fade can be
        // seen. When hiding, the fade starts and the view is set to GONE at once.
        if (visible) {
            binding.fabAddFriends.setVisibility(View.VISIBLE);
            binding.fabAddFriends.animate().alpha(1.0f);
        } else {
            binding.fabAddFriends.animate().alpha(0);
            binding.fabAddFriends.setVisibility(View.GONE);
        }
    }

    public final void selectCurrentTab(boolean scrollPager) {
        // The button is hidden first, and only case 2 shows it again. With scrollPager true (from
        // onPageSelected) the pager is already on the page, so only analytics and the button
        // change. With false the pager is moved too, which fires onPageSelected and so calls this
        // again with true. That second call does not move the pager, so the calls stop there.
        setFabVisible(false);
        switch (currentTab) {
            // Page 0 tracks no analytics event. A currentTab outside 0 to 3 only hides the button.
            case 0:
                if (!scrollPager && pagerAdapter != null) {
                    binding.pager.setCurrentItem(0);
                }
                break;
            case 1:
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_RECOMMENDATIONS);
                if (!scrollPager && pagerAdapter != null) {
                    showExploreTab();
                }
                break;
            case 2:
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_HOME);
                if (!scrollPager && pagerAdapter != null) {
                    binding.pager.setCurrentItem(2);
                }
                setFabVisible(true);
                break;
            case 3:
                // The user-type value comes from profile_modified, as in openAddFriends: true
                // gives "Registered", unset or false gives "Unregistered".
                String isUserLoggedIn = prefs.getBoolean("profile_modified", false) ? "Registered" : "Unregistered";
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "User type", isUserLoggedIn);

                if (!scrollPager && pagerAdapter != null) {
                    binding.pager.setCurrentItem(3);
                }
                break;
        }
    }

    public final void updateTabIcons() {
        // Loops over the adapter's page count and skips tabs that TabLayout has not created yet.
        // It must run after setupWithViewPager, because before that there are no tabs to decorate.
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab == null) {
                continue;
            }
            switch (i) {
                case 0:
                    // Tab 0's icon follows the same for-you switch as the page 0 title in
                    // updateActionBarTitle.
                    if (ProfilePagerAdapter.isForYouEnabled()) {
                        tab.setIcon(R.drawable.ic_foryou_24dp);
                    } else {
                        tab.setIcon(R.drawable.tab_icon_toplists_new);
                    }
                    break;
                case 1:
                    tab.setIcon(R.drawable.tab_icon_wine_explorer_new);
                    break;
                case 2:
                    // The feed tab's badge layout is inflated only when the tab has no custom view
                    // yet, so repeated calls keep the same view, which feedTabView can then refer
                    // to.
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.friends_tab_with_badge);
                    }
                    break;
                case 3:
                    // The profile tab's custom view is inflated only once, and the image inside it
                    // is refreshed on every call.
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.tab_user_image);
                    }
                    ImageView userImage = (ImageView) tab.getCustomView().findViewById(R.id.user_image);
                    String logoUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
                    // A non-empty pref_key_logo URL is loaded with the profile transformation,
                    // marked deferred, cropped, given the bordered transformation, then placed
                    // into the image. The tint is cleared so the photo keeps its own colors.
                    if (!TextUtils.isEmpty(logoUrl)) {
                        ImageRequest request = ImageLoader.get().load(logoUrl);
                        request.builder.addTransformation(PicassoHelper.profileImageTransformation);
                        request.deferred = true;
                        request.crop();
                        request.builder.addTransformation(PicassoHelper.borderedProfileImageTransformation);
                        request.into(userImage, null);
                        userImage.setImageTintList(null);
                    } else {
                        // With no stored logo URL, the placeholder icon gets the main_tab
                        // color-state tint so it looks like the other tab icons.
                        userImage.setImageResource(R.drawable.ic_profile_icon);
                        userImage.setImageTintList(ColorResources.getColorStateList(userImage.getContext(), R.color.main_tab));
                    }
                    break;
            }
        }
    }

    public void maybeShowRatingPrompt() {
        // ask_again_at defaults to 0, so when it was never stored the first check passes. With a
        // stored time, the prompt waits until SqlUtils.currentTime() is past it.
        // ratingPromptShowing blocks a second job until RatingPromptEvent arrives.
        if (CoreApplication.instance.getPreferences().getLong("ask_again_at", 0) < SqlUtils.currentTime() && !ratingPromptShowing) {
            ratingPromptPending = true;
            ratingPromptShowing = true;
            // Queues the job whose result the NetPromoterEvent and RatingPromptEvent handlers
            // later read from NetPromoterPromptJob.netPromoterPrompt.
            CoreApplication.jobQueue.addJobInBackground(new NetPromoterPromptJob());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent launchIntent = getIntent();
        Uri data = launchIntent.getData();

        // A deep link with no current author is sent on and this activity closes. A nonzero user
        // id goes to the splash screen, otherwise the first-run screen starts sign-in. NEW_TASK
        // with CLEAR_TASK replaces the whole task, and the return comes before any view is built,
        // so binding stays null.
        if (data != null) {
            if (AuthorMapper.getCurrent() == null) {
                int layoutDefault = LayoutConstants.DEFAULT_LAYOUT;
                if (CoreApplication.getUserId() != 0L) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.setData(data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OOTB.class);
                    intent.putExtra("start_sign_in", true);
                    intent.setData(data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }

                supportFinishAfterTransition();
                return;
            } else {
                // With a current author, the link is handed to RedirectActivity and onCreate goes
                // on to build the home screen behind it.
                startActivity(new Intent(this, RedirectActivity.class).setData(data));
            }
        }

        // A logout extra leaves through goToOotb before any view setup.
        if (getIntent().getBooleanExtra("logout", false)) {
            goToOotb();
            return;
        }

        // Only for a positive user id: a stored push token is registered straight away, otherwise
        // a fresh token is fetched from Firebase Messaging and handed to TokenRefreshListener.
        if (CoreApplication.getUserId() > 0L) {
            if (prefs.getString("push_token", null) != null) {
                ApiManager.registerPushToken(prefs.getString("push_token", null));
            } else {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenRefreshListener());
            }
            // Unique work with REPLACE means that creating this activity again replaces the
            // pending notifications load instead of adding another.
            ConnectedWorker.enqueueUnique("LoadUserNotificationsWorker", androidx.work.Constraints.NONE, LoadUserNotificationsWorker.class, ExistingWorkPolicy.REPLACE);
            // The user's adventures, loaded as the own profile loads them, for the challenges of a scanned or rated wine
            if (AdventureManager.isEnabled()) ApiManager.getJob().getApi().getUserAdventures(CoreApplication.getUserId())
                    .enqueue(new AdventuresCallback(AdventureManager.getInstance(), new AdventureManager.Listener() {},
                            CoreApplication.getUserId()));
        }
        // Passes false here, while the settings-sync handler passes true to the same call.
        LoadPriceRangeWorker.enqueueNow(false);
        app.content.CensusSurveyManager.getInstance().showSurveyIfDue(app.survey.SurveyTrigger.APP_LAUNCH);
        // The critics and competitions workers are queued for every user, signed in or not, each
        // under its own unique name with REPLACE.
        ConnectedWorker.enqueueUnique("LoadWineCriticsWorker", androidx.work.Constraints.NONE, LoadWineCriticsWorker.class, ExistingWorkPolicy.REPLACE);
        ConnectedWorker.enqueueUnique("LoadCompetitionsWorker", androidx.work.Constraints.NONE, LoadCompetitionsWorker.class, ExistingWorkPolicy.REPLACE);

        // Show this in a dialog instead.
        AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(this);
        // The neutral OK button has no listener and only dismisses. The positive button goes to
        // ActivityDialogClickListener with code 0.
        updateDialogBuilder.setNeutralButton(android.R.string.ok, null);
        updateDialogBuilder.setPositiveButton(R.string.update_now, new ActivityDialogClickListener(this, 0));
        updateDialog = updateDialogBuilder.create();

        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());

        Bundle intentExtras = getIntent().getExtras();

        if (intentExtras != null) {
            if (intentExtras.getBoolean("logout", false)) {
                Intent intent = new Intent(this, SignInActivity.class);
                intent.putExtra("showSplash", false);
                startActivity(intent);
                finish();
                return;
            }
            // A scan_mode extra opens the camera straight away, on top of the home screen that is
            // still being built.
            if (intentExtras.containsKey("scan_mode")) {
                openCamera(this, intentExtras.getString("scan_mode"));
            }

            if (intentExtras.containsKey("top_shop_item")) {
                // Stored on the adapter before any page exists, so the adapter can use it when it
                // creates its pages.
                pagerAdapter.topShopItem = (MerchandizingFragment.TopShopItem) intentExtras.getSerializable("top_shop_item");
            }
        }

        ShareHelper.getInstance();
        // The view model is scoped to this activity. The announcements callback, the settings
        // observer and the dark-mode dialog all share it.
        final MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        View viewRoot = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int id = R.id.appBar;
        // Builds the binding by hand. Each required view is looked up in turn, and id always holds
        // the id being looked up. The first null lookup drops out of the nesting to the throw at
        // the end, which names that view. Example: a layout without the pager fails with a message
        // ending in "id/pager".
        AppBarLayout appBar = (AppBarLayout) ViewLookup.findChildViewById(viewRoot, R.id.appBar);
        if (appBar != null) {
            id = R.id.fab_add_friends;
            FloatingActionButton fabAddFriends = (FloatingActionButton) ViewLookup.findChildViewById(viewRoot, R.id.fab_add_friends);
            if (fabAddFriends != null) {
                id = R.id.fab_container;
                FrameLayout fabContainer = (FrameLayout) ViewLookup.findChildViewById(viewRoot, R.id.fab_container);
                if (fabContainer != null) {
                    id = R.id.pager;
                    CustomViewPager pager = (CustomViewPager) ViewLookup.findChildViewById(viewRoot, R.id.pager);
                    if (pager != null) {
                        CoordinatorLayout rootView = ((CoordinatorLayout) viewRoot);
                        id = R.id.tabanim_toolbar;
                        Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(viewRoot, R.id.tabanim_toolbar);
                        if (toolbar != null) {
                            id = R.id.tabs;
                            TabLayout tabs = (TabLayout) ViewLookup.findChildViewById(viewRoot, R.id.tabs);
                            if (tabs != null) {
                                // The coordinator root is passed twice because the binding has a
                                // root slot and a separate coordinator slot, and here both are the
                                // same view.
                                this.binding = new ActivityMainBinding(rootView, appBar, fabAddFriends, fabContainer, pager, rootView, toolbar, tabs);
                                setContentView(rootView);
                                // Takes the window's root above the content frame, not the
                                // inflated coordinator.
                                View contentRoot = findViewById(android.R.id.content).getRootView();
                                this.rootView = (ViewGroup) contentRoot;
                                binding.fabAddFriends.setOnClickListener(new ForwardingClickListener(this, 6));
                                // The scan menu is found by R.id.fab in the window and wired to
                                // the same label and wine-list scan paths as other screens.
                                bindScanMenu(this, findViewById(R.id.fab));

                                // get the fab_container and set the bottom navigation behavior.
                                ViewGroup.LayoutParams layoutParams = binding.fabContainer.getLayoutParams();
                                // The cast holds because fab_container is a direct child of the
                                // CoordinatorLayout root. The behavior is attached in code, not in
                                // the layout.
                                CoordinatorLayout.LayoutParams layoutParam = (CoordinatorLayout.LayoutParams) layoutParams;
                                layoutParam.setBehavior(new BottomNavigationBehavior<FrameLayout>());
                                currentTab = defaultPageIndex;

                                // Reset on every creation: the follow-stream update time goes to
                                // 0, isTabChanged to false, my_home to true and new_installation
                                // to false. apply() writes to disk asynchronously.
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putLong("last_follow_stream_update_time", 0L);
                                edit.putBoolean("isTabChanged", false);
                                edit.putBoolean("my_home", true).putBoolean("new_installation", false);
                                edit.apply();
                                setSupportActionBar(binding.toolbar);
                                ActionBar supportActionBar = getSupportActionBar();
                                if (supportActionBar != null) {
                                    // Title cleared so the logo stands in for it. The display
                                    // options are passed as one raw bitmask.
                                    supportActionBar.setTitle("");

                                    supportActionBar.setDisplayOptions(27);
                                    supportActionBar.setDisplayShowCustomEnabled(false);
                                    supportActionBar.setLogo(R.drawable.actionbar_logo_padded);
                                }

                                Toolbar actionBarToolbar = binding.toolbar;
                                //Ensure the logo has a content description
                                final boolean hasLogoDesc = !TextUtils.isEmpty(actionBarToolbar.getLogoDescription());

                                // Toolbar exposes no getter for its logo view, so the logo is
                                // found by its content description. If there is none, a
                                // placeholder is set just for the search. Example: with no
                                // description, the placeholder is set, findViewsWithText picks up
                                // the logo ImageView, and the description is set back to null
                                // below.
                                final String logoDesc = String.valueOf(hasLogoDesc ? actionBarToolbar.getLogoDescription() : "soltatorLogoContentDescription");
                                actionBarToolbar.setLogoDescription(logoDesc);

                                //Now find our logo ImageView. This will find the logo ImageView even if it isn't the first ImageView.
                                final ArrayList<View> outLogoViews = new ArrayList<>();
                                actionBarToolbar.findViewsWithText(outLogoViews, logoDesc,
                                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                                // An empty result leaves possibleLogo null, and then no long-click
                                // handler is attached.
                                View possibleLogo = outLogoViews.size() > 0 ? outLogoViews.get(0) : null;

                                //If we had no logo desc before, set to null again.
                                if (!hasLogoDesc) {
                                    actionBarToolbar.setLogoDescription(null);
                                }
                                if (possibleLogo != null) {
                                    // Possible logo? Add long click handler if the soltator logo
                                    possibleLogo.setLongClickable(true);
                                    possibleLogo.setOnLongClickListener(new MainActivityLongClickListener(this));
                                }

                                this.binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                    // Runs for every page change, whether from a swipe, a tab tap
                                    // or setCurrentItem. Each branch does the extra work for its
                                    // page, and then the title, currentTab and
                                    // selectCurrentTab(true) are updated for every position.
                                    @Override
                                    public void onPageSelected(int position) {
                                        int currentPage = defaultPageIndex;

                                        setFabVisible(false);

                                        // Pages 0 and 3 post a delayed app-bar step when the bar
                                        // is not at the top. Page 1 only tracks analytics.
                                        if (position == 0) {
                                            scrollAppBarDelayed(MainActivity.this);
                                        } else if (position == 1) {
                                            //tracking the switch to explore tab
                                            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_EXPLORE);
                                        } else if (position == 2) {
                                            // FEED tab
                                            MainActivity.this.maybeShowRatingPrompt();
                                            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_HOME);

                                            setFabVisible(true);

                                            View badgeFeedTab = feedTabView;
                                            if (badgeFeedTab != null) {

                                                View badge = badgeFeedTab.findViewById(R.id.badge);

                                                if (badge != null) {
                                                    badge.setVisibility(View.GONE);
                                                }
                                            }
                                        } else if (position == 3) {
                                            // The profile page also may start the rating prompt,
                                            // and tracks the user type the same way
                                            // selectCurrentTab does.
                                            MainActivity.this.maybeShowRatingPrompt();

                                            String isUserLoggedIn = MainActivity.this.prefs.getBoolean("profile_modified", false) ? "Registered" : "Unregistered";
                                            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "User type", isUserLoggedIn);

                                            scrollAppBarDelayed(MainActivity.this);
                                        }
                                        MainActivity.this.updateActionBarTitle(position);
                                        MainActivity.this.currentTab = position;
                                        // Passes true so selectCurrentTab only runs side effects;
                                        // it does not move the pager again, which would fire this
                                        // listener recursively.
                                        MainActivity.this.selectCurrentTab(true);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        int currentPage = defaultPageIndex;
                                        int currentItem = MainActivity.this.binding.pager.getCurrentItem();
                                    }
                                });
                                // The listener is added before the adapter is attached.
                                this.binding.pager.setAdapter(pagerAdapter);

                                SignalListener signalListener = new SignalListener(this);
                                // Added to a static list. onDestroy and the settings-sync handler
                                // clear the whole list, not just this listener.
                                SignalRegistry.listeners.add(signalListener);
                                // currentTab is 0 here, so this only hides the floating button and
                                // does not move the pager.
                                selectCurrentTab(true);
                                LocalBroadcastManager.getInstance(this).registerReceiver(homeScreenReceiver, new IntentFilter("goto_home_screen"));
                                // Runs after the adapter is attached, so show_tab and the other
                                // extras can move to pages that exist.
                                handleIntentExtras(getIntent().getExtras());


                                // Setup preferences change listener
                                prefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
                                // Both listeners are unregistered in onDestroy through
                                // CoreApplication.instance.getPreferences().
                                prefs.registerOnSharedPreferenceChangeListener(userPrefChangeListener);

                                // Creates one tab per adapter page. This must come before
                                // updateTabIcons and before the tab strip children are read below.
                                binding.tabs.setupWithViewPager(binding.pager);
                                updateTabIcons();
                                TabLayout tabs2 = binding.tabs;
                                // onTabSelected moves the pager to the tapped tab. Reselecting the
                                // feed tab (position 2) posts ActionRunnable(feedFrag, 16) on the
                                // feed container after 200 ms, only when page 2 holds a
                                // HomeFeedFragment whose container exists.
                                TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {
                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tabselected) {
                                        if (tabselected.getPosition() == 2) {
                                            Fragment frag = pagerAdapter.getFragment(2);
                                            if (frag instanceof HomeFeedFragment) {
                                                HomeFeedFragment feedFrag = (HomeFeedFragment) frag;
                                                ViewGroup feedContainer = feedFrag.feedContainer;
                                                if (feedContainer != null) {
                                                    feedContainer.postDelayed(new ActionRunnable(feedFrag, 16), 200L);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        binding.pager.setCurrentItem(tab.getPosition());
                                    }
                                };
                                tabs2.addOnTabSelectedListener(listener);

                                // The tab strip is the TabLayout's first child, and its children
                                // follow tab order. Child 0 gets its id without a null check;
                                // children 1 to 3 are checked first.
                                LinearLayout tabStrip = ((LinearLayout) binding.tabs.getChildAt(0));

                                tabStrip.getChildAt(0).setId(R.id.top_list_tab);
                                View wineExploreTab = tabStrip.getChildAt(1);
                                if (wineExploreTab != null) {
                                    wineExploreTab.setId(R.id.wine_explorer_tab);
                                }

                                // Saved for the TopStoriesEvent badge and for hiding that badge
                                // when page 2 is selected.
                                feedTabView = tabStrip.getChildAt(2);
                                if (feedTabView != null) {
                                    feedTabView.setId(R.id.feed_tab);
                                }

                                View myProfileTab = tabStrip.getChildAt(3);
                                if (myProfileTab != null) {
                                    myProfileTab.setId(R.id.my_profile_tab);
                                }

                                // Settings changes posted to the view model's live data go to
                                // SettingsChangeObserver for as long as this activity is alive.
                                // Announcements are fetched once, and AnnouncementCallback writes
                                // the result back into the view model.
                                mainViewModel.liveData.observe(this, new com.stripe.android.SettingsChangeObserver(this, 8));
                                mainViewModel.repository.getAnnouncements().enqueue(new AnnouncementCallback(mainViewModel));

                                // The kill-switch pref defaults to true, so the request runs
                                // unless the flag was stored as false. The performance trace
                                // starts before the request and is handed to KillSwitchCallback.
                                if (prefs.getBoolean("kill_switch_2022.10.1", true)) {
                                    FirebasePerformance.getInstance();
                                    final Trace t = Trace.create("kill_switch");
                                    t.start();
                                    soltatorGoApi.instruct().enqueue(new KillSwitchCallback(this, t));
                                }


                                // Only for logged-out users once the application is ready: a UI
                                // step is posted after two seconds. When the takeover feature flag
                                // equals 1 and AppFlags is enabled, the fab container is made
                                // transparent and the banner is fetched.
                                if (!ApiManager.isLoggedIn() && CoreApplication.instance.isReady) {
                                    binding.fabContainer.postDelayed(new androidx.core.widget.DelayedUiStep(this, 6), 2000L);

                                    if (AppFlags.isEnabled() && FeatureFlags.getInstance().getLong(FeatureKey.takeover) == 1L) {
                                        // Get the banner
                                        binding.fabContainer.setAlpha(0.0f);
                                        soltatorGoApi.getBanner().enqueue(new TakeoverBannerCallback(this));
                                    }
                                }

                                // Masks uiMode down to its night bits. The alert appears only in
                                // night mode, and dark_mode_alert is set to false before the
                                // dialog is built, so it shows at most once even if the dialog is
                                // never confirmed.
                                int currentNightMode = CoreApplication.instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES
                                        && mainViewModel.prefs.getBoolean("dark_mode_alert", true)) {
                                    // Track banner show
                                    UserPrefs.getInstance().trackEvent(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Dark mode popup");
                                    prefs.edit().putBoolean("dark_mode_alert", false).apply();

                                    AlertDialog.Builder message = new AlertDialog.Builder(this);
                                    message.setTitle(R.string.soltator_in_dark_mode);
                                    int nightMode = androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode();
                                    int currentSetting;
                                    // Turns AppCompat's default night mode into the index of the
                                    // preselected dialog entry: MODE_NIGHT_NO (1) → entry 2,
                                    // MODE_NIGHT_YES (2) → entry 1, anything else, such as
                                    // follow-system, → entry 0.
                                    switch (nightMode) {
                                        case 1:
                                            currentSetting = 2;
                                            break;
                                        case 2:
                                            currentSetting = 1;
                                            break;
                                        default:
                                            currentSetting = 0;
                                            break;
                                    }
                                    // Saved on the view model so the choice listener and the OK
                                    // listener start from the same preselected entry.
                                    mainViewModel.darkModeSetting = currentSetting;
                                    DialogClickListener choiceListener = new DialogClickListener(mainViewModel, 1);
                                    // single choice list of the dark mode entries
                                    message.setSingleChoiceItems(R.array.pref_dark_mode_entries, currentSetting, choiceListener);
                                    message.setPositiveButton(android.R.string.ok, new com.stripe.android.paymentsheet.DarkModeConfirmListener(this, mainViewModel, 2));
                                    Dialog dialog = message.create();
                                    // Neither an outside touch nor back closes the dialog, so OK
                                    // is the only way out.
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }

                                // Queued after all view setup, so anything this job causes reaches
                                // an activity whose binding already exists.
                                CoreApplication.jobQueue.addJobInBackground(new StartupJob());

                                SignalCache.getInstance();
                                CacheListener cacheListener = new CacheListener(this);
                                // Added to a static list that onDestroy clears in full.
                                SignalCache.callbacks.add(cacheListener);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views was missing. getResourceName turns the last
        // id tried into its "package:type/entry" name for the message.
        String missingId = viewRoot.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final void goToOotb() {
        Intent intent = new Intent(this, OOTB.class);
        // start_sign_in is added unless account_deleted is true, so a deleted account lands on the
        // first-run screen without the sign-in step.
        if (!prefs.getBoolean("account_deleted", false))
            intent.putExtra("start_sign_in", true);
        startActivity(intent);
        finish();
    }

    public final void refreshTabsAndTitle() {
        // Icons first, then the title for the page now shown. It is used after the pages are
        // rebuilt and on RefreshEvent.
        updateTabIcons();
        updateActionBarTitle(binding.pager.getCurrentItem());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result flagged ARG_USER_STATE_UPDATED is handled at once by calling the
        // settings-sync handler directly, with the screen name from FROM_SCREEN or null. That
        // handler still does nothing unless pendingSettingsSync is set.
        if (requestCode == 6000) {
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("ARG_USER_STATE_UPDATED", false)) {
                MerchantSearchSource source = null;
                if (data.hasExtra("FROM_SCREEN"))
                    source = (MerchantSearchSource) data.getSerializableExtra("FROM_SCREEN");
                onEventMainThread(new SettingsSyncEvent(source != null ? source.screenName : null));
            }
        }

        if (requestCode == 7653) {
            // Refreshes the cart only when page 0 currently holds the merchandizing fragment.
            Fragment fragment = pagerAdapter.getFragment(0);
            if (fragment instanceof MerchandizingFragment) {
                ((MerchandizingFragment) fragment).refreshCart();
            }
        }

        if (requestCode == 1008 && resultCode == RESULT_OK && data != null) {
            // -1 is the missing-merchant value. Only a real merchant id with a cart found for it
            // goes on.
            final long merchantId = data.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1);
            if (merchantId != -1) {
                final CartBackend cartResponse = CartManager.findByMerchant(merchantId);
                //only update in case of same region cart updated
                if (cartResponse != null && ApiManager.getCountry().equals(cartResponse.shipping_country) &&
                        (TextUtils.isEmpty(cartResponse.shipping_state) || (!TextUtils.isEmpty(ApiManager.getState()) && TextUtils.equals(ApiManager.getState().toLowerCase(), cartResponse.shipping_state.toLowerCase()))
                        )
                ) {
                    final Fragment fragment = pagerAdapter.getFragment(0);
                    if (fragment instanceof MerchandizingFragment) {
                        final MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
                        // The refreshed band goes at storyCount + 1. storyCount stays 0 until a
                        // StoryCountEvent arrives, which gives position 1.
                        int position = storyCount + 1;
                        MerchFeedAdapter feedAdapter = merchandizingFragment.feedAdapter;
                        // Locks the feed adapter while its section map is read and the task is
                        // submitted.
                        synchronized (feedAdapter) {
                            MerchantCartBand cartBand = (MerchantCartBand) feedAdapter.sectionsByType.get(MarketCardType.ADD_MORE_FROM_MERCHANT);
                            if (cartBand != null) {
                                MerchCampaignCallback callback = new MerchCampaignCallback(feedAdapter, position,
                                        cartBand);
                                // A new single-thread executor per result. shutdown() right after
                                // submitting still lets MerchantCartTask finish and then ends the
                                // thread.
                                ExecutorService cartExecutor = Executors.newSingleThreadExecutor();
                                cartExecutor.execute(
                                        new MerchantCartTask(cartBand, merchantId, callback)
                                );
                                cartExecutor.shutdown();
                            }

                        }
                    }

                }
            }
        }
        // The superclass sees every request code after the checks above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can swap resources, so the title string and the toolbar typeface
        // are applied again.
        updateActionBarTitle(binding.pager.getCurrentItem());
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public void onDestroy() {

        // Three separate apply() calls reset file_downloaded to "N" and lat and lng to "0.0"
        // whenever this activity is destroyed.
        CoreApplication.instance.getPreferences().edit().putString("file_downloaded", "N").apply();
        CoreApplication.instance.getPreferences().edit().putString("lat", "0.0").apply();
        CoreApplication.instance.getPreferences().edit().putString("lng", "0.0").apply();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // Unregistering comes before setting the receiver to null, so the local broadcast manager
        // keeps no reference to it.
        if (homeScreenReceiver != null) {
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(homeScreenReceiver);
        }
        homeScreenReceiver = null;
        if (prefChangeListener != null) {
            CoreApplication.instance.getPreferences().unregisterOnSharedPreferenceChangeListener(prefChangeListener);
            prefChangeListener = null;
        }
        if (userPrefChangeListener != null) {
            CoreApplication.instance.getPreferences().unregisterOnSharedPreferenceChangeListener(userPrefChangeListener);
            userPrefChangeListener = null;
        }

        // Clears both static lists completely, so listeners added by anything else are dropped
        // too.
        SignalRegistry.listeners.clear();
        SignalCache.getInstance();
        SignalCache.callbacks.clear();

        super.onDestroy();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The adapter reference is dropped when the window detaches.
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TopStoriesEvent event) {
        // Add a badge to the feed tab unless it is the current tab.
        if (feedTabView != null && currentTab != 2) {
            int count = TopStoriesAdapter.countUnseenStories(event.stories);
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.FEED_TOP_STORIES_CALCULATED,
                    "count", count);
            if (count > 2)
                BadgeHelper.show(count, feedTabView, true);
        }
    }

    /**
     * Written only by the StoryCountEvent handler and read when placing the merchant cart band.
     */
    public int storyCount;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // A missing bundle becomes an empty one so the key checks and the putInt below work
        // without null checks.
        if (extras == null) {
            extras = new Bundle();
        }
        // Restart finishes this instance and starts a fresh MainActivity, skipping every later
        // step.
        if (extras.getBoolean("restart_activity", false)) {
            supportFinishAfterTransition();
            Intent restartIntent = new Intent(this, MainActivity.class);
            startActivity(restartIntent);
            return;
        }
        if (extras.getBoolean("logout", false)) {
            goToOotb();
            return;
        }

        // Switches to page 0 first. A band with an explore query runs that query on page 0's
        // merchandizing feed. Otherwise the band type picks a card type, and a new feed adapter
        // with it replaces the old one before the bands are reloaded.
        if (extras.containsKey("takeover band")) {
            Band band = (Band) extras.getSerializable("takeover band");
            binding.pager.setCurrentItem(0, true);
            Fragment fragment = pagerAdapter.getFragment(0);

            if (fragment instanceof MerchandizingFragment) {

                if (band.explore_query != null) {
                    // Example: query "grape=7" with state "ny" gives "grape=7&state=ny" before
                    // UrlBuilder.build. With no state the query goes through unchanged.
                    String location = "";

                    String state = ApiManager.getState();

                    if (state != null) {
                        location += "&state=" + state;
                    }

                    MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
                    Uri exploreUri = Uri.parse(UrlBuilder.build(band.explore_query + location));
                    MerchFeedAdapter feedAdapter = merchandizingFragment.feedAdapter;
                    // Runs on the feed adapter's own executor with the band's image and
                    // description.
                    feedAdapter.executor.execute(new ExploreUriTask(feedAdapter, exploreUri, band.image, band.description, 1));
                } else {
                    MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
                    FragmentActivity activity = merchandizingFragment.getActivity();
                    MarketCardType sector;
                    switch (band.type) {
                        case computational:
                            sector = MarketCardType.COMPUTATIONAL_TOP_LISTS;
                            break;
                        case offers:
                            sector = MarketCardType.HANDPICKED_SOLTATOR_OFFERS;
                            break;
                        case price_agent:
                            sector = MarketCardType.PRICE_AGENT_TOP_LIST;
                            break;
                        case MIXED_CASES:
                            sector = MarketCardType.MIXED_CASES;
                            break;
                        // An unlisted band type passes a null card type to the new adapter.
                        default:
                            sector = null;
                            break;
                    }
                    MerchFeedAdapter feedAdapter = new MerchFeedAdapter(activity, sector);
                    merchandizingFragment.feedAdapter = feedAdapter;
                    merchandizingFragment.bandList.setAdapter(feedAdapter);
                    merchandizingFragment.loadBands();
                }

            }
        }

        // Relaunches the home screen with show_tab 1 (page 0) and the shop item, so onCreate
        // stores the item on a new adapter.
        if (extras.containsKey("top_shop_item")) {
            finish();
            Intent restartIntent = new Intent(this, MainActivity.class);
            restartIntent.putExtra("show_tab", 1);
            restartIntent.putExtra("top_shop_item", extras.getSerializable("top_shop_item"));
            startActivity(restartIntent);
            return;
        }

        Uri data = intent.getData();
        if (data != null) {
            // These are substring checks on the whole URI, so one link can match both: it is
            // routed to page 0 and also opens the web view with the full URL.
            if (data.toString().contains("market"))
                extras.putInt("show_tab", 1);
            if (data.toString().contains("wine-news")) {
                Intent i = new Intent(this, WebViewActivity.class);
                i.putExtra("web_url", data.toString());
                startActivity(i);
            }
        }

        // Runs after the URI checks, so a show_tab added by the market match is handled here.
        handleIntentExtras(extras);

        // The follow-stream timestamp is reset to 0, as in onCreate, before
        // FollowStreamEvent(false) is posted.
        prefs.edit().putLong("last_follow_stream_update_time", 0L).apply();
        EventBus.getDefault().post(new FollowStreamEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Feature flags are refreshed on every resume, before anything below reads them.
        FeatureFlags.getInstance().refresh(false);
        // Turns paging back on in case a PagingEvent turned it off.
        binding.pager.setPagingEnabled(true);
        MainActivity.this.invalidateOptionsMenu();

        // Marks registration step 4 on each resume.
        prefs.edit().putInt("registration_step", 4).apply();

        // Logs 'install' and 'app activate' App Events.
        try {
            AppEventsLogger.activateApp(getApplication(), "YOUR_FACEBOOK_APP_ID");
        } catch (Exception e) {
            Log.e("MainActivity", "Exception: ", e);
        }

        // restoring is an inherited field, cleared on every resume.
        restoring = false;

        // A pending redirect is consumed once: both keys are cleared whenever the type is
        // non-empty, even for types not handled here. For the comment-like and stream types, the
        // value is parsed as an activity id. Example: "123" opens comment feed 123, while a value
        // that does not parse is silently skipped.
        String opMode = prefs.getString("REDIRECT_TYPE", "");
        if (!TextUtils.isEmpty(opMode)) {
            String opVal = prefs.getString("REDIRECT_VAL", "");
            if ("REDIRECT_TYPE_COMMENT_LIKE".equals(opMode)
                    || "deeplinked_stream".equals(opMode)) {
                try {
                    long activityId = Long.parseLong(opVal);
                    // Open activity details page
                    Intent intent = new Intent(this, CommentFeedActivity.class);
                    intent.putExtra("activity_id", activityId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

            prefs.edit().putString("REDIRECT_TYPE", "").apply();
            prefs.edit().putString("REDIRECT_VAL", "").apply();
        }


        long userId = CoreApplication.getUserId();
        // The key is per user, e.g. user 42 reads "new_user_my_wines42". A true value jumps to
        // page 3 once and is then cleared.
        if (prefs.getBoolean("new_user_my_wines" + userId, false)) {
            binding.pager.setCurrentItem(3);
            prefs.edit().putBoolean("new_user_my_wines" + userId, false).apply();
        }

        // The news badge flag is cleared only while page 0 is the current tab.
        if (prefs.getBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false) && currentTab == 0)
            Prefs.putBoolean(prefs, "IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false);

        //Update titles
        updateActionBarTitle(binding.pager.getCurrentItem());

        // A static flag from ProfileFragment rebuilds all pages, is reset, and then reselects
        // currentTab while moving the pager.
        if (ProfileFragment.sharedFlagSeen) {
            pagerAdapter.attachTo(binding.pager);
            setPagerAdapter();
            ProfileFragment.sharedFlagSeen = false;
            selectCurrentTab(false);
        } else if (currentTab == 0) {
            // Otherwise, on page 0, pages are refreshed when page 0 holds a TopListsFragment and a
            // country is stored, or a MerchandizingFragment and none is stored. The lock is the
            // adapter itself, the same object used when refreshing.
            Fragment currentFragment = pagerAdapter.getFragment(0);
            if (CountryStore.hasCountry()) {
                if (currentFragment instanceof TopListsFragment) {
                    synchronized (pagerAdapter) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (currentFragment instanceof MerchandizingFragment) {
                    synchronized (pagerAdapter) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        updateTabIcons();

        // If there is a number to update selection to, do that here.
        if (getIntent().getIntExtra("selected_tab", -1) != -1) {
            // A selected_tab extra is applied once. It is overwritten with -1 afterwards, so later
            // resumes of the same intent leave the tab alone.
            currentTab = getIntent().getIntExtra("selected_tab", 0);
            selectCurrentTab(false);
            getIntent().putExtra("selected_tab", -1);
        }

        ViewGroup contentRoot = this.rootView;
        if (contentRoot != null) {
            // Runs only when the window root from onCreate exists.
            ImageLoader.refresh(contentRoot);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingsSyncEvent event) {
        // Acts only while the inherited pendingSettingsSync is true, and clears it at the end, so
        // repeated events do nothing until it is set again.
        if (pendingSettingsSync) {
            ConnectedWorker.enqueueUnique("DownloadPriceAvailabilityWorker", androidx.work.Constraints.NONE, DownloadPriceAvailabilityWorker.class, ExistingWorkPolicy.REPLACE);

            // Clears the static listener list, including the SignalListener added in onCreate,
            // before the pages are rebuilt.
            SignalRegistry.listeners.clear();
            pagerAdapter.attachTo(binding.pager);
            setPagerAdapter();

            // "Market" goes to page 0 and "Wine-Explorer" to page 1, both without animation. Any
            // other screen, including null, leaves the page as it is.
            if ("Market".equals(event.screen)) {
                binding.pager.setCurrentItem(0, false);
            } else if ("Wine-Explorer".equals(event.screen)) {
                binding.pager.setCurrentItem(1, false);
            }
            refreshTabsAndTitle();

            // Passes true here, while onCreate passes false to the same call.
            LoadPriceRangeWorker.enqueueNow(true);

            // Don't sync again
            pendingSettingsSync = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorDialogEvent event) {
        // The same dialog instance is reused. A new message replaces the text of a dialog already
        // on screen instead of opening a second one.
        updateDialog.setMessage(event.message);
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetPromoterEvent event) {
        boolean isLoggedIn = ApiManager.isLoggedIn();
        boolean show = false;

        // Reads the result that NetPromoterPromptJob left in a static field. A null result shows
        // nothing. can_rate shows the prompt. A stored ask_again_at without can_rate saves that
        // time in milliseconds and shows nothing. Neither value set also shows it.
        NetPromoterPrompt ratingConfig = NetPromoterPromptJob.netPromoterPrompt;
        if (ratingConfig != null) {
            if (ratingConfig.can_rate) {
                show = true;
            } else if (ratingConfig.ask_again_at != null) {
                CoreApplication.instance.getPreferences().edit().putLong("ask_again_at", NetPromoterPromptJob.netPromoterPrompt.ask_again_at.getTime()).apply();
            } else {
                show = true;
            }
        }

        // The dialog is added only when show is true, ApiManager.isLoggedIn() returns false and no
        // fragment tagged NetPromoterDialog is present, so duplicates are not stacked. It cannot
        // be cancelled.
        if (show && !isLoggedIn && getSupportFragmentManager().findFragmentByTag("NetPromoterDialog") == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            Bundle arguments = new Bundle();
            NetPromoterDialogFragment fragment = new NetPromoterDialogFragment();
            fragment.setArguments(arguments);
            fragment.setCancelable(false);
            fragment.show(ft, "NetPromoterDialog");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RatingPromptEvent event) {
        // Does nothing unless a prompt job is pending. Otherwise it lets new prompts be queued
        // again and reads the same static prompt result.
        if (ratingPromptPending) {
            ratingPromptShowing = false;

            NetPromoterPrompt prompt = NetPromoterPromptJob.netPromoterPrompt;
            if (prompt.can_rate) {
                CoreApplication.jobQueue.addJobInBackground(new PromoterScoreJob());
            } else if (!prompt.can_rate && prompt.ask_again_at != null) {
                CoreApplication.instance.getPreferences().edit().putLong("ask_again_at", prompt.ask_again_at.getTime()).apply();
                if (new Date().after(NetPromoterPromptJob.netPromoterPrompt.ask_again_at)) {
                    CoreApplication.jobQueue.addJobInBackground(new PromoterScoreJob());
                }
            }
            // Cleared whichever branch ran, so one event handles one queued job.
            ratingPromptPending = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExploreEvent event) {
        // Jumps straight to the explore page with animation, without hiding the floating button as
        // showExploreTab does.
        binding.pager.setCurrentItem(1, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PagingEvent event) {
        // Turning paging off also posts MainActivityRunnable(this, 0) after three seconds.
        // onResume turns paging back on.
        binding.pager.setPagingEnabled(event.enabled);
        if (!event.enabled)
            binding.pager.postDelayed(new MainActivityRunnable(this, 0), 3000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Refreshes the tab icons and the title only; the pages are not rebuilt.
        refreshTabsAndTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoryCountEvent event) {
        // The last count received wins. It is only read when placing the merchant cart band in
        // onActivityResult.
        storyCount = event.count;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceTapEvent event) {
        // Passes the tap event to the shared quantity picker with this activity.
        BaseFragmentActivity.showQuantityPicker(this, event);
    }

    @Override
    public void onBlurReady(JSONObject info, boolean from_cache) {

    }
}
