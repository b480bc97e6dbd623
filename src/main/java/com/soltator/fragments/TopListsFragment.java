/*
 * Shows the user's regional top lists, then featured and recent entries, in a ViewFlipper using
 * children 0 (the list), 1 (shown while a fetch runs) and 2 (the error page). onResume chooses
 * between refreshTopLists and a profile placeholder. refreshTopLists starts TopListsLoadTask when
 * featuredLists is empty, or otherwise calls loadTopLists. loadTopLists fetches regional lists off
 * the main thread, saves them through TopListRepository and hands them to updateList on the main
 * thread. updateList rebuilds the whole adapter from the featuredLists and topLists fields, which
 * onCreateView must create before any of this runs; row taps reach onClick by view id and
 * onDestroy cancels pending fetches.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import events.SettingsSyncEvent;

import com.soltator.CoreApplication;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import logging.ErrorLogger;

import adapters.TopListsAdapter;

import app.listeners2.TopListsLoadTask;
import app.listeners2.TopListsScrollListener;

import content.AlertsNotificationDBLoader;
import app.content.TopListRepository;

import app.network.ApiManager;

import app.config.AppFlags;

import retrofit2.Response;

import items.LocationHeaderItem;
import items.TopListItem;
import items.FeaturedTopListItem;
import items.SectionTitleItem;
import items.RecentTopListItem;
import items.ProfilePlaceholderItem;

import logging.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class TopListsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Index of the first entry, used both for the location header's source list and for the single
     * featured item.
     */
    static final int ZERO_INDEX = 0;

    /**
     * Handles of running fetches, kept so onDestroy can cancel them; refreshTask is set back to
     * null once its result is delivered.
     */
    public AsyncTask<Void, Void, List<TopListBackend>> refreshTask;
    public AsyncTask<Void, Void, List<TopListBackend>> loadTask;
    public ViewFlipper flipper;
    public TopListsAdapter adapter;
    public ListView listView;
    public View rootView;
    /**
     * Both lists are created empty in onCreateView, and an empty list is what makes
     * refreshTopLists and loadTopLists fetch again.
     */
    public List<TopListBackend> featuredLists;
    public List<TopListBackend> topLists;
    public TextView errorText;
    public TextView tryAgainText;

    /**
     * Static and given the fragment explicitly so background callbacks can call it; it does
     * nothing once the fragment is detached, since getResources needs an attached fragment.
     */
    public static void showConnectionError(TopListsFragment TopListsFragment) {
        try {
            if (TopListsFragment.isAdded()) {
                // Child 2 is the error page; its wording depends on whether the device reports a
                // connection, so a failed request while online reads differently from being
                // offline.
                TopListsFragment.flipper.setDisplayedChild(2);
                if (AppFlags.isOnline()) {
                    TopListsFragment.errorText.setText(TopListsFragment.getResources().getString(R.string.networkconnectivity_title));
                    TopListsFragment.tryAgainText.setText(TopListsFragment.getResources().getString(R.string.networkconnectivity_desc));
                } else {
                    TopListsFragment.errorText.setText(TopListsFragment.getResources().getString(R.string.no_internet_connection));
                    TopListsFragment.tryAgainText.setText(TopListsFragment.getResources().getString(R.string.try_again_when_you_are_online));
                }
            }
        } catch (Exception e) {
            // Any failure while switching pages is only logged, so a late callback cannot crash
            // the app.
            androidx.appcompat.widget.ApiRequests.logError("Exception: ", e, "TopListsFragment");
        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingsSyncEvent event) {
    }

    public final void refreshTopLists() {
        // Fetches only when something is missing; with both lists filled this does nothing and the
        // current page stays. Example: featuredLists has 3 entries and topLists is empty, so only
        // loadTopLists runs.
        if (this.featuredLists.isEmpty() || this.topLists.isEmpty()) {
            long userId = CoreApplication.getUserId();
            // A user id of zero or less starts no request and leaves the flipper unchanged.
            if (userId > 0) {
                this.flipper.setDisplayedChild(1);
                // The task is kept in loadTask for cancellation in onDestroy; when featured lists
                // are already present, only the regional lists are fetched.
                if (this.featuredLists.isEmpty()) this.loadTask = (AsyncTask<Void, Void, List<TopListBackend>>) new TopListsLoadTask(this).execute(new Void[0]);
                else this.loadTopLists();
            }
        }
    }

    public void loadTopLists() {
        // An already filled topLists skips the network and just redraws.
        if (topLists.isEmpty()) {
            refreshTask = new AsyncTask<Void, Void, List<TopListBackend>>() {
                @Override
                protected List<TopListBackend> doInBackground(Void... voids) {
                    List<TopListBackend> topLists = null;
                    try {
                        long userId = CoreApplication.getUserId();
                        String sourceType = "computational";
                        CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                        // Region comes from stored preferences: country falls back to "us" and
                        // state to null when never set.
                        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                        String state = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
                        // execute() is Retrofit's blocking call, allowed here because
                        // doInBackground runs off the main thread; an unsuccessful HTTP status
                        // leaves topLists null, the same result as an IOException.
                        Response<List<TopListBackend>> response = ApiManager.getInstance().getApi().getTopLists(userId, sourceType, countryCode, state, false).execute();
                        if(response.isSuccessful()) {
                            List<TopListBackend> backendTopLists = response.body();
                            if (backendTopLists != null) {
                                if (!backendTopLists.isEmpty())
                                    for (TopListBackend topListBackend : backendTopLists) {
                                        // Each list is persisted before the sort, so the
                                        // repository receives them in server order.
                                        TopListRepository.saveTopList(topListBackend);
                                    }
                                // The returned list is sorted here; the field is replaced on the
                                // main thread in onPostExecute.
                                Collections.sort(backendTopLists, new TopListLevelComparator(this));
                                TopListsFragment.this.topLists.size();
                                topLists = backendTopLists;
                            }
                        }
                    } catch (IOException e) {
                        // A network failure is logged and null is returned, which onPostExecute
                        // turns into the error page.
                        ErrorLogger.logException("IOException: ", e, "TopListsFragment");
                    }
                    return topLists;
                }

                @Override
                protected void onPostExecute(List<TopListBackend> topListBackends) {
                    // Null means failure (HTTP error or IOException); an empty list counts as
                    // success and leaves only the featured sections on screen.
                    if (topListBackends != null) {
                        // The result is copied into a fresh ArrayList before the field is
                        // replaced, so the field does not hold the response body object itself.
                        ArrayList<TopListBackend> topLists = new ArrayList<>();
                        for (TopListBackend tl : topListBackends) {
                            topLists.add(tl);
                        }
                        TopListsFragment.this.topLists = topLists;

                        updateList();
                    } else {
                        TopListsFragment.showConnectionError(TopListsFragment.this);
                    }
                    // Cleared in both branches so onDestroy does not cancel a task that has
                    // already finished.
                    refreshTask = null;
                }
            }.execute();
        } else {
            updateList();
        }
    }

    public void updateList() {
        // The adapter is rebuilt only while attached; results that arrive after detach are
        // dropped.
        if(!isAdded()) {
            return;
        }

        // Child 0 is the list page; the adapter is cleared and refilled completely on each call,
        // so rows never duplicate.
        flipper.setDisplayedChild(0);
        adapter.clear();
        if (topLists != null && topLists.size() > 0) {
            // The header takes state and country from the first regional list, which is why it
            // appears only when topLists has entries.
            LocationHeaderItem headerItem = new LocationHeaderItem();
            TopList tl = topLists.get(ZERO_INDEX);
            String state = tl.getState();
            String country = tl.getCountry();
            headerItem.state = state;
            headerItem.country = country;
            adapter.add(headerItem);
            for (int i = 0; i < topLists.size(); i++) {
                TopList topList = topLists.get(i);
                TopListItem topListItem = new TopListItem(this, false, topList);
                // Only the final regional row is flagged last; with 4 lists that is the row at
                // index 3.
                if (i == topLists.size() - 1) {
                    topListItem.last = true;
                }
                adapter.add(topListItem);
            }
        }
        FeaturedTopListItem englishFlagListItem = null;
        // The first featured list becomes the single featured entry under its own section title.
        if (featuredLists.size() > 0) {
            TopList featuredTopList = featuredLists.get(ZERO_INDEX);
            englishFlagListItem = new FeaturedTopListItem(this, featuredTopList);
            SectionTitleItem sectionTitleItem = new SectionTitleItem(R.string.featured_toplist);
            adapter.add(sectionTitleItem);
            adapter.add(englishFlagListItem);
        }
        List<TopList> recentTopLists = null;
        // The remaining featured lists form the recent section. Example: 3 featured lists give one
        // featured entry plus recent rows for indices 1 and 2, while a single featured list gives
        // no recent section.
        if (featuredLists.size() > 0) {
            if (englishFlagListItem == null) {
                recentTopLists = new ArrayList<>(featuredLists);
            } else {
                if (featuredLists.size() > 1) {
                    recentTopLists = new ArrayList<>(featuredLists.subList(1, featuredLists.size()));
                }
            }
        }
        if (recentTopLists != null && recentTopLists.size() > 0) {
            SectionTitleItem sectionTitleItem = new SectionTitleItem(R.string.recent_top_lists);
            adapter.add(sectionTitleItem);
            for (int i = 0; i < recentTopLists.size(); i++) {
                TopList tl = recentTopLists.get(i);
                RecentTopListItem recentTopListItem = new RecentTopListItem(this, tl);
                adapter.add(recentTopListItem);
            }
        }
        // One notify after all adds refreshes the ListView once.
        adapter.notifyDataSetChanged();
    }

    /**
     * Used instead of fetching when profile_modified is false: the list page shows a location
     * header with no state or country, followed by a placeholder row.
     */
    public final void showProfilePlaceholder() {
        if(!isAdded()) {
            return;
        }

        flipper.setDisplayedChild(0);
        adapter.clear();

        LocationHeaderItem headerItem = new LocationHeaderItem();
        adapter.add(headerItem);
        adapter.add(new ProfilePlaceholderItem(this));
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.top_lists_fragment, container, false);

        // Created here, before any fetch can run, because refreshTopLists and updateList read
        // these lists without null checks.
        featuredLists = new ArrayList<>();
        topLists = new ArrayList<>();

        flipper = (ViewFlipper) rootView.findViewById(R.id.toplistflipper);
        Button btnRetry = (Button) rootView.findViewById(R.id.btnRetry);
        errorText = (TextView) rootView.findViewById(R.id.txtErrorMessage);
        tryAgainText = (TextView) rootView.findViewById(R.id.txtTryAgain);
        // Retry taps reach onClick through btnRetry's id.
        btnRetry.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setNestedScrollingEnabled(true);
        // The adapter is built with the application context rather than the activity.
        adapter = new TopListsAdapter(CoreApplication.instance);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new TopListsScrollListener(this));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is tracked once per fragment creation, not on every resume.
        AppLogger.getInstance().trackScreen("TopListsFragment");
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A missing preference counts as true, so the lists are fetched by default; false shows
        // the placeholder instead.
        boolean profileModified = CoreApplication.instance.getPreferences().getBoolean("profile_modified", true);
        if (profileModified) {
            refreshTopLists();
        } else {
            showProfilePlaceholder();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // cancel(true) may interrupt the background thread, and a cancelled AsyncTask skips
        // onPostExecute, so no UI update follows destroy.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // EventBus subscriptions end at onStop; the isRegistered check covers stops where the
        // fragment was never registered.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    public void openTopListDetails(TopList topList, final View toolbar) {
        // The seen state is keyed by the id narrowed to int; the adapter is then notified so rows
        // can reflect the change before leaving.
        AlertsNotificationDBLoader.markAsSeen(topList.getId().intValue());
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), TopListsDetailsActivity.class);
        intent.putExtra("TopListId", topList.getId());
        intent.putExtra("from", "TopListsFragment");

        // The activity's fab is always shared under EXTRA_FAB, and the passed view joins as
        // EXTRA_IMAGE only when it is non-null; the detail activity must use the same transition
        // names.
        List<androidx.core.util.Pair<android.view.View, String>> sharedElements = new ArrayList<>();

        View fab = getActivity().findViewById(R.id.fab);
        sharedElements.add(new androidx.core.util.Pair<>(fab, "EXTRA_FAB"));

        if (toolbar != null) {
            sharedElements.add(new androidx.core.util.Pair<>(toolbar, "EXTRA_IMAGE"));
        }

        androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                sharedElements.toArray(new androidx.core.util.Pair[sharedElements.size()]));

        androidx.core.content.ContextCompat.startActivity(getActivity(), intent, options.toBundle());
    }

    @Override
    public void onClick(View v) {
        // Rows carry their TopList in the view tag, except the top-charts row, which uses the
        // keyed tag R.id.top.
        switch (v.getId()) {
            case R.id.llForFeaturedEntryHeader:
            case R.id.rlForMoreTopListsItem:
                if (v.getTag() != null && v.getTag() instanceof TopList) {
                    final TopList topListBackend = (TopList) v.getTag();
                    View image = null;
                    ViewGroup parent = (ViewGroup) v.getParent();
                    // The clicked view is shared only when a sibling image exists
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (parent.getChildAt(i) instanceof ImageView) {
                            image = v;
                            break;
                        }
                    }
                    openTopListDetails(topListBackend, image);
                }
                break;
            case R.id.llForTopChartsItem:
                // This path saves the tagged list to the repository before opening the details,
                // and its scene transition shares no views.
                if (v.getTag(soltator.web.app.R.id.top) != null && v.getTag(soltator.web.app.R.id.top) instanceof TopList) {

                    TopListRepository.saveTopList((TopListBackend) v.getTag(soltator.web.app.R.id.top));
                    TopList topListBackend = (TopList) v.getTag(soltator.web.app.R.id.top);

                    AlertsNotificationDBLoader.markAsSeen(topListBackend.getId().intValue());
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(getActivity(), TopListsDetailsActivity.class);
                    intent.putExtra("TopListId", topListBackend.getId());
                    intent.putExtra("from", "TopListsFragment");

                    androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                    androidx.core.content.ContextCompat.startActivity(getActivity(), intent, options.toBundle());
                }
                break;
            case R.id.btnRetry:
                // Offline taps do nothing and the error page stays.
                if(AppFlags.isOnline()) {
                    refreshTopLists();
                }
                break;
            case R.id.rlForFeatured:
                if (v.getTag() != null && v.getTag() instanceof TopList) {
                    final TopList topListBackend = (TopList) v.getTag();
                    // The clicked view is cast to ViewGroup, so rlForFeatured must be a layout.
                    ViewGroup userNameLayout = (ViewGroup) v;
                    View image = null;

                    // The clicked view is shared only when it contains an image
                    for (int i = 0; i < userNameLayout.getChildCount(); i++) {
                        if (userNameLayout.getChildAt(i) instanceof ImageView) {
                            image = v;
                            break;
                        }
                    }
                    openTopListDetails(topListBackend, image);
                }
                break;
            case R.id.txtLetsDoIt:
                // Registration opens without a transition, with this screen named as its origin.
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("from", "TopListsFragment");
                getActivity().startActivity(intent);
                break;

        }
    }

}
