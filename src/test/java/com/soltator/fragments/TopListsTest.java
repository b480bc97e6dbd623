/*
 * Robolectric tests of the top lists tab on the home screen and of TopListsDetailsActivity, each
 * against a local BackendServer. openTab signs in, stores the fetched user and opens MainActivity,
 * then waits until tab 0's flipper has left child 1. When asked, it stops the server first so that
 * the load fails. The tests cover a successful load with a tap into the details and the camera
 * flow from there. They also cover opening a list from a link, including an unknown name, a failed
 * load that shows flipper child 2, and details opened without an id.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoSession;
import app.network.ApiManager;
import app.prefs.UserPrefs;
import app.profile.TopListAdapter;
import app.profile.TopListItemsAdapter;
import backend.BackendServer;
import camera.CaptureSession;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.RedirectActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.restmanager.vivinomodels.UserBackend;

import items.FeaturedTopListItem;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import soltator.web.app.R;

/** Top lists tab, top list details. */
@RunWith(RobolectricTestRunner.class)
public class TopListsTest {

    /**
     * With stopFirst, the server is stopped after the user has been fetched and stored but before
     * the home screen starts, so only the list load fails.
     */
    private static TopListsFragment openTab(BackendServer server, boolean stopFirst) throws Exception {
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // execute runs the request on the test thread and returns at once with the response, whose
        // body is the signed-in user.
        UserBackend user = ApiManager.getInstance().getService().getUser(null).execute().body();
        ApiManager.saveUser(user);
        UserPrefs.setUserId(user.getId());
        if (stopFirst) server.stop();
        // No country stored: tab 0 of the home screen holds the top lists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Waits until the flipper shows any child other than 1. A successful load ends on the list
        // view, and a failed load ends on child 2.
        MainScreenTest.await(() -> main.pagerAdapter.fragmentAt(0) != null
                && ((TopListsFragment) main.pagerAdapter.fragmentAt(0)).flipper.getDisplayedChild() != 1);
        return (TopListsFragment) main.pagerAdapter.fragmentAt(0);
    }

    @Test
    public void topListsLoadAndATapOpensTheDetails() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            TopListsFragment fragment = openTab(server, false);
            // assertSame checks that the list view itself is the flipper's current view.
            assertSame(fragment.listView, fragment.flipper.getCurrentView());
            assertTrue(fragment.adapter.getCount() > 1);
            // The loaded list is also stored locally under id 1.
            TopList saved = DaoSession.getTopListDao().load(1L);
            assertEquals("Best Reds under $30", saved.getName());

            // A tap on the featured top list's row opens it
            int featured = IntStream.range(0, fragment.adapter.getCount())
                    .filter(i -> fragment.adapter.getItem(i) instanceof FeaturedTopListItem).findFirst().getAsInt();
            // ListView children exist only for visible rows, so the adapter index is offset by the
            // first visible position to reach the right child.
            fragment.listView.getChildAt(featured - fragment.listView.getFirstVisiblePosition()).performClick();
            Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(TopListsDetailsActivity.class.getName(), next.getComponent().getClassName());
            TopListsDetailsActivity details = Robolectric.buildActivity(TopListsDetailsActivity.class, next).setup().get();
            // Idling lets the details screen finish binding before the header is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Best Reds under $30", details.binding.winetipslistHeader.txtHeader.getText().toString());
            assertEquals("Carl Diaz", details.binding.winetipslistHeader.txtAuthorName.getText().toString());
            // The list's ranked wines are kept, shown, and their reviews counted
            TopListItemsAdapter items = details.fragment.adapter;
            // Waits until the reviews have been counted for the ranked vintages.
            MainScreenTest.await(() -> !items.reviewsByVintage.isEmpty());
            // Two rankings are stored for list 1, one for each ranked wine.
            assertEquals(2, DaoSession.getVintageTopListRankingDao().queryBuilder().where(VintageTopListRankingDao.Properties.TopListId.eq(1L)).count());
            // A holder is created and bound by hand with a throwaway parent, so the row's text can
            // be read without laying out the list.
            TopListAdapter.ItemHolder row = items.onCreateViewHolder(new FrameLayout(details), 0);
            items.onBindViewHolder(row, 0);
            // The first row joins its rank, name and year with the review count: "1. Lune Rouge
            // 2018" and "2 reviews".
            assertEquals("1. Lune Rouge 2018\n2 reviews", row.vintageInfo.getText().toString());
            // Its scan menu's wine-list button asks for the camera, which opens for a wine list once allowed
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
            details.findViewById(R.id.fab_winelist).performClick();
            String[] asked = shadowOf(details).getLastRequestedPermission().requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            // The permission result is delivered by hand with request code 1 and a grant result of
            // 0, which is Android's PERMISSION_GRANTED.
            details.onRequestPermissionsResult(1, asked, new int[]{0});
            assertEquals(CaptureCameraActivity.class.getName(),
                    shadowOf(details).getNextStartedActivity().getComponent().getClassName());
            // CaptureSession.params is static, and opening for a wine list leaves "WineList" set
            // to "true".
            assertEquals("true", CaptureSession.params.get("WineList"));
        } finally {
            // The server is stopped and the property cleared in finally, so a failed assertion
            // does not leave them for later tests.
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // A linked list that is not stored is fetched, kept and shown with its wines; an unknown name closes the screen
    @Test
    public void aLinkedListIsFetchedAndKeptAndAnUnknownOneCloses() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            MainScreenTest.signIn();
            TopListsDetailsActivity details = openLink("best-reds-under-30");
            MainScreenTest.await(() -> details.fragment != null);
            assertEquals("Best Reds under $30", DaoSession.getTopListDao().load(1L).getName());
            assertEquals("Best Reds under $30", details.binding.winetipslistHeader.txtHeader.getText().toString());
            assertEquals("Carl Diaz", details.binding.winetipslistHeader.txtAuthorName.getText().toString());
            // Its wines are shown once, also after the list, which has no image, is asked for again
            AtomicInteger answers = new AtomicInteger();
            // Counts every value the view model delivers. Two deliveries are awaited, which shows
            // the list was asked for again.
            details.viewModel.topListData.observeForever(list -> answers.incrementAndGet());
            ViewGroup lists = details.binding.llForParantLayout;
            // Recomputed on each call: for each RecyclerView child of the parent layout, the
            // number of items its adapter holds.
            Supplier<IntStream> wines = () -> IntStream.range(0, lists.getChildCount()).filter(i -> lists.getChildAt(i) instanceof RecyclerView)
                    .map(i -> ((RecyclerView) lists.getChildAt(i)).getAdapter().getItemCount());
            // Waits for the second answer and for every wine list to be non-empty. The total of 2
            // that follows shows the wines were not added twice.
            MainScreenTest.await(() -> answers.get() == 2 && wines.get().allMatch(n -> n > 0));
            assertEquals(2, wines.get().sum());
            TopListsDetailsActivity unknown = openLink("no-such-list");
            // The unknown name makes the screen finish on its own.
            MainScreenTest.await(unknown::isFinishing);
            assertTrue(unknown.isFinishing());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    /**
     * The link goes through RedirectActivity, and the intent that activity starts is used to build
     * the details screen.
     */
    private static TopListsDetailsActivity openLink(String name) {
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example/toplists/" + name))).setup().get();
        return Robolectric.buildActivity(TopListsDetailsActivity.class, shadowOf(redirect).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aFailedLoadShowsTheErrorView() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            TopListsFragment fragment = openTab(server, true);
            // Child 2 is the error view shown when the load fails.
            assertEquals(2, fragment.flipper.getDisplayedChild());
        } finally {
            // openTab has already stopped the server, so only the property is cleared here.
            System.clearProperty("soltator.api.url");
        }
    }

    @Test
    public void detailsWithoutAnIdFinish() {
        // The intent carries only a "from" extra and no id, so the activity finishes during setup.
        TopListsDetailsActivity details = Robolectric.buildActivity(TopListsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopListsDetailsActivity.class).putExtra("from", "TopListsFragment")).setup().get();
        assertTrue(details.isFinishing());
    }
}
