package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.RedirectActivity;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.profile.UserProfileActivity;
import com.soltator.wine_adventure.R$id;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.adventures.AdventureManager;
import app.auth.EmailLoginThread;
import app.database.DaoSession;
import app.events.OnboardingChangedEvent;
import app.events.WineStylesUpdatedEvent;
import app.jobs.WineStyleSyncJob;
import app.network.ApiManager;
import app.stats.AccountStatsHelper;
import backend.BackendServer;
import soltator.web.app.R;

/** A profile, another user's or the signed-in user's: the user is fetched from the server and heads the profile's list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        // The app starts with no adventures known, while the test process keeps earlier tests' ones
        AdventureManager.getInstance().adventures.clear();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    static RecyclerView profile(long userId) throws InterruptedException {
        Intent intent = new Intent(CoreApplication.instance, UserProfileActivity.class).putExtra("arg_user_id", userId);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        MainScreenTest.await(() -> fragment.user != null && fragment.sectionAdapter.getItemCount() >= 2);
        RecyclerView list = fragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static String header(long userId) throws InterruptedException {
        return ((TextView) profile(userId).getChildAt(0)).getText().toString();
    }

    // Carl's profile, opened from his link, shows him and, as soon as they arrive, his adventures; the signed-in user's
    // stay hers
    @Test
    public void anotherUsersProfileShowsTheFetchedUser() throws Exception {
        MainScreenTest.freshEventBus();
        new EmailLoginThread("ann@example.com", "secret1", true).run();
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example/users/carl-diaz"))).create().get();
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class,
                MainScreenTest.started(main, RedirectActivity.class)).setup().get();
        Intent link = MainScreenTest.started(redirect, UserProfileActivity.class);
        UserProfileActivity carl;
        // The server answers once the profile has started, and its answers are handled one at a time, so that the
        // section is read as the arrival of his adventures leaves it
        synchronized (server) {
            carl = Robolectric.buildActivity(UserProfileActivity.class, link).setup().get();
        }
        for (long end = System.currentTimeMillis() + 10000; AccountStatsHelper.getAdventures(3L).isEmpty()
                && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        RecyclerView list = ((ProfileFragment) carl.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("Carl Diaz"));
        ArrayList<View> row = new ArrayList<>();
        list.findViewsWithText(row, "Around Bordeaux (in progress)", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, row.size());
        MainScreenTest.await(() -> !AdventureManager.getInstance().adventures.isEmpty());
        assertTrue(AdventureManager.getInstance().adventures.stream().allMatch(a -> a.userId == 1));
    }

    @Test
    public void ownProfileWithNoLocalRowFetchesTheSignedInUser() throws InterruptedException {
        String header = header(1L);
        assertTrue(header, header.startsWith("Ann Berg"));
    }

    // Another user's adventures are stored as that user's, with their progress (Bo's one rating towards five: 20 %), and
    // stay out of the signed-in user's; the own profile resumes over them
    @Test
    public void ownProfileResumesOverAnotherUsersAdventures() throws Exception {
        Intent intent = new Intent(CoreApplication.instance, UserProfileActivity.class).putExtra("arg_user_id", 1L);
        ActivityController<UserProfileActivity> own = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        ProfileFragment fragment = (ProfileFragment) own.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        MainScreenTest.await(() -> fragment.userWinesSection != null);
        own.pause();
        header(2L);
        MainScreenTest.await(() -> !AccountStatsHelper.getAdventures(2L).isEmpty());
        assertEquals(20, (int) AccountStatsHelper.getAdventures(2L).get(0).adventure.completedProgress);
        assertTrue(AdventureManager.getInstance().adventures.stream().noneMatch(a -> a.userId == 2));
        own.resume();
        assertTrue(fragment.isResumed());
    }

    // The own profile, opened from the home screen, shows the signed-in user's adventure under way: Ann's one rating of
    // its five; its row names it
    @Test
    public void ownProfileShowsTheUsersAdventures() throws Exception {
        MainScreenTest.freshEventBus();
        Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.await(() -> !AccountStatsHelper.getAdventures(1L).isEmpty());
        Intent intent = new Intent(CoreApplication.instance, UserProfileActivity.class).putExtra("arg_user_id", 1L);
        ProfileFragment fragment = (ProfileFragment) Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        MainScreenTest.await(() -> fragment.userWinesSection != null && fragment.userWinesSection.getItemCount() == 1
                && fragment.adventureSection != null && fragment.adventureSection.getItemCount() == 1);
        RecyclerView list = fragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The open adventure's row shows its progress
        assertEquals(View.VISIBLE, list.findViewById(R$id.progress).getVisibility());
        ArrayList<View> row = new ArrayList<>();
        list.findViewsWithText(row, "Around Bordeaux (in progress)", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, row.size());
    }

    // Ann's stored adventure, started on this phone, takes the server's later count at the next home start: two more of
    // her Bordeaux ratings make three of five; her profile shows it and the row stays started
    @Test
    public void ownStoredAdventureTakesTheServersLaterCount() throws Exception {
        MainScreenTest.freshEventBus();
        new EmailLoginThread("ann@example.com", "secret1", true).run();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreenTest.await(() -> !AccountStatsHelper.getAdventures(1L).isEmpty());
        Intent start = new Intent(main, WineAdventureActivity.class).putExtra("ARG_ADVENTURE_ID", 1L);
        Robolectric.buildActivity(WineAdventureActivity.class, start).setup().get().actionButton.performClick();
        assertEquals(20, (int) DaoSession.getUserAdventureDao().load(1L).completedProgress);
        synchronized (server) {
            server.find("reviews", 1).addProperty("userId", 1);
            server.find("reviews", 2).addProperty("userId", 1);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.await(() -> DaoSession.getUserAdventureDao().load(1L).completedProgress == 60);
        DaoSession.getUserAdventureDao().detachAll();
        UserAdventure stored = DaoSession.getUserAdventureDao().load(1L);
        assertEquals(60, (int) stored.completedProgress);
        assertEquals(Progress.ProgressStatus.STARTED, stored.progress.status);
        Intent own = new Intent(main, UserProfileActivity.class).putExtra("arg_user_id", 1L);
        ProfileFragment fragment = (ProfileFragment) Robolectric.buildActivity(UserProfileActivity.class, own).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        MainScreenTest.await(() -> fragment.adventureSection != null && fragment.adventureSection.getItemCount() == 1);
        assertEquals(60, (int) fragment.adventureSection.items.get(0).completedProgress);
    }

    // The taste row of a user with four rated styles
    static RecyclerView tasteRow(long userId) throws Exception {
        AtomicBoolean synced = new AtomicBoolean();
        CoreApplication.jobManager.addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onDone(Job job) {
                synced.compareAndSet(false, job instanceof WineStyleSyncJob);
            }
        });
        RecyclerView list = profile(userId);
        // The profile's style sync replaces the user's stored styles with the server's, so the four are stored after it
        MainScreenTest.await(synced::get);
        for (long style = 1; style <= 4; style++) {
            UserWineStyle rated = new UserWineStyle();
            rated.user_id = userId;
            rated.style_id = style;
            rated.ratings_count = 1;
            DaoSession.getUserWineStyleDao().insertOrReplace(rated);
        }
        // Handled at once on the main thread; the list is laid out by hand, without idling, as the row's stardust animates without end
        EventBus.getDefault().post(new WineStylesUpdatedEvent(null, userId));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    // "show all" on the taste row of a user with four rated styles opens the whole list
    @Test
    public void showAllOnTheTasteRowOpensTheWholeList() throws Exception {
        tasteRow(2L).findViewById(R.id.show_all).performClick();
        Intent next = shadowOf(CoreApplication.instance).getNextStartedActivity();
        assertEquals(StyleBrowserActivity.class.getName(), next.getComponent().getClassName());
    }

    // A tap on the heading of the signed-in user's own taste profile opens the preferences
    @Test
    public void ownTasteProfileHeadingOpensThePreferences() throws Exception {
        TextView heading = tasteRow(1L).findViewById(R.id.heading);
        assertEquals("Your taste profile", heading.getText().toString());
        heading.performClick();
        Intent next = shadowOf(CoreApplication.instance).getNextStartedActivity();
        assertEquals(UserPreferenceActivity.class.getName(), next.getComponent().getClassName());
    }

    // The taste row's grapes chip lists the grapes of the rated styles by name
    @Test
    public void grapesChipNamesTheGrapes() throws Exception {
        RecyclerView list = tasteRow(1L);
        list.findViewById(R.id.grapes).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Cabernet Sauvignon", ((TextView) list.findViewById(R.id.item_title)).getText().toString());
    }

    // A region of the taste row's regions chip opens that region's page
    @Test
    public void regionsChipRowOpensTheRegion() throws Exception {
        RecyclerView list = tasteRow(1L);
        list.findViewById(R.id.regions).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((View) list.findViewById(R.id.item_title).getParent()).performClick();
        Intent next = shadowOf(CoreApplication.instance).getNextStartedActivity();
        assertEquals(RegionDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    // When the onboarding changes, the own profile's bar grows to the share of steps done
    @Test
    public void onboardingBarGrowsToTheShareDone() throws Exception {
        MainScreenTest.freshEventBus();
        CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding progress", true).commit();
        Intent intent = new Intent(CoreApplication.instance, UserProfileActivity.class).putExtra("arg_user_id", 1L);
        ProfileFragment fragment = (ProfileFragment) Robolectric.buildActivity(UserProfileActivity.class, intent).setup()
                .get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        EventBus.getDefault().post(new OnboardingChangedEvent());
        MainScreenTest.await(() -> fragment.onboardingPercent.getText().toString().endsWith("%"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String percent = fragment.onboardingPercent.getText().toString();
        assertEquals(Integer.parseInt(percent.replace("%", "")) / 100f,
                ((ConstraintLayout.LayoutParams) fragment.onboardingPercentBar.getLayoutParams()).matchConstraintPercentWidth, 0.001f);
    }

    // The own profile's wine club row opens the subscription's management, with the club and the subscription
    @Test
    public void ownProfilesClubRowOpensTheSubscriptionsManagement() throws Exception {
        String id = ApiManager.getInstance().getService().subscribeToWineClub(1, new WineClubBody(5, "seti_1", null, null, null)).execute().body().id;
        Intent intent = new Intent(CoreApplication.instance, UserProfileActivity.class).putExtra("arg_user_id", 1L);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        MainScreenTest.await(() -> fragment.subscriptionInfo != null && fragment.recyclerView.getChildCount() > 1);
        TextView row = (TextView) fragment.recyclerView.getChildAt(1);
        assertEquals("Wine Club\nManage your subscription", row.getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(id, ((WineClubSubscriptionInfo) next.getSerializableExtra("wine_club_subscription_info")).id);
        WineClubSubscriptionManagementActivity management = Robolectric.buildActivity(WineClubSubscriptionManagementActivity.class, next).setup().get();
        assertEquals(1L, management.club.id);
    }
}
