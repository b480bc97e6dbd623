/*
 * Shared base for wine list screens: onCreate inflates the list layout and builds a
 * WineListViewModel from the subclass hooks (selection, list key, default list type). It then
 * wires the filter chips, the sort and filter bar, pull to refresh and the search box to that
 * model. Filter and sort choices come back as an activity result and are stored in the view model,
 * with the sort order also saved to preferences under the list key. Search text passes through a
 * debouncer, and toggling a chip updates the view model's item list before the list fragment
 * reloads. Most methods dereference the view model and views that onCreate assigns.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import listeners.ListenerActivity;

import app.profile.SelectableItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import com.birbit.android.jobqueue.JobManager;

import app.queue.QueuedJob;

import soltator.web.app.R;

import app.content.SearchQueryHandler;

import dispatch.SearchCallback;

import app.callbacks.VisibilityCallbacks;

import viewmodels.WineListViewModel;
import viewmodels.WineListViewModelFactory;

import winelist.WineListType;
import winelist.SortType;

import filters.FilterKey;

import items.SelectableItem;

import analytics.Analytics;

import images.ImageLoader;

@SuppressLint("Registered") // We won't ever launch a BaseWineListActivity directly.
public abstract class BaseWineListActivity extends ListenerActivity implements SelectableItemAdapter.Listener, VisibilityCallbacks {

	public static final int DEFAULT_INDEX = 0;

	public SoltatorSwipeRefreshLayout swipeRefreshLayout;
	public RecyclerView filterRecyclerView;
	public ViewGroup sortAndFilterContainer;
	public TextView sortAndFilterText;
	public View divider;

	public SearchView searchView;
	/**
	 * Holds the latest text from the search box; onHide keeps the sort and filter bar visible
	 * while this is non-empty.
	 */
	public String searchQuery = null;

	public SelectableItemAdapter filterAdapter;
	public WineListViewModel filterViewModel;

	public ViewGroup rootView;
	public JobManager listHelper;
	public BaseWineListFragment listFragment;
	public SearchQueryHandler searchDebouncer;
	/**
	 * onShow reads this to decide whether the sort and filter bar comes back.
	 */
	public boolean filterVisible = true;
	/**
	 * When false, setActionBarTitle leaves the action bar title unchanged.
	 */
	public boolean titleEnabled = true;

	public abstract boolean supportsFilters();
	public abstract String getListKey();
	public abstract String getListTitle();
	public String getSubtitle() {
		return "";
	}

	/**
	 * Returns an SQL fragment that is appended to a WHERE clause. A user vintage row is kept when
	 * its review id equals the latest review id, or, when there is no latest review, when its own
	 * id equals the latest user vintage id. The query must alias the user vintage table as UV and
	 * join a LATEST source that has both columns.
	 */
	public String getLatestVintageSelection() {
		// Only show the most recent vintage
		return " AND ((UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL AND  UV." + UserVintageDao.Properties.Review_id.columnName + " = LATEST.latest_review_id) " +
				      "OR ( LATEST.latest_review_id IS NULL AND UV." + UserVintageDao.Properties.Id.columnName + " = LATEST.latest_user_vintage))";
	}

	public WineListType getDefaultWineListType() {
		return WineListType.ALL_WINES;
	}

	/**
	 * This hook runs in onCreate right after the view model is created and before any view is
	 * looked up; it does nothing by default.
	 */
	public void onSetupComplete () {
		return;
	}

	@Override
	public void onShow() {
		// Called through VisibilityCallbacks; the bar reappears only if filterVisible is set.
		if (filterVisible) {
			sortAndFilterContainer.setVisibility(View.VISIBLE);
		} else {
			sortAndFilterContainer.setVisibility(View.GONE);
		}
	}

	public void setActionBarTitle(String actionBarTitle) {
		if (titleEnabled) {
			androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle(actionBarTitle);
			}
		}
	}

	public final void updateListVisibility () {
		// The chip row and its divider are switched together and are shown only while the view
		// model reports at least one active filter.
		if (!filterViewModel.getFilters().isEmpty()) {
			filterRecyclerView.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			filterRecyclerView.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHide() {
		// The bar is hidden only when there is neither an active filter nor any search text, so
		// anything still narrowing the list stays on screen.
		if (filterViewModel.getFilters().isEmpty() && TextUtils.isEmpty(searchQuery)) {
			sortAndFilterContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemsChanged(List<SelectableItem> items) {
		// Not used.
	}

	@Override
	public void onJsonLoaded(JSONObject object, boolean fromCache) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with request code 700 and RESULT_OK are handled; any other result just goes
		// to super.
		if (resultCode == Activity.RESULT_OK && requestCode == 700) {

			// If this is blended mode
			if (data.hasExtra("blended")) {
				// The default of true applies only when the extra holds no boolean; the fragment
				// config is kept in step with the view model.
				filterViewModel.blended = data.getBooleanExtra("blended", true);
				listFragment.config.blended = filterViewModel.blended;
			}

			// Get the selections ...
			try {
				// If the extra is some other serializable type, the cast fails and an empty
				// selection is used instead, which clears every filter.
				filterViewModel.setSelection((HashMap) data.getSerializableExtra("selection"));
			} catch (ClassCastException ex) {
				filterViewModel.setSelection(new HashMap<>());
			}

			// Remember the chosen sort type for this list
			if (filterViewModel.selection.containsKey(FilterKey.SORT)) {
				// The sort ordinal is stored under "wine_list_sort_type" followed by the list key,
				// so each list keeps its own order; any failure is swallowed so the tracking below
				// still runs.
				try {
					SortType selectedSortType = filterViewModel.getSortType();
					String keySuffix = getListKey();
					CoreApplication.instance.getPreferences().edit().putInt("wine_list_sort_type" + keySuffix, selectedSortType.ordinal())
							.apply();
				} catch (Exception e) {
					// Ignored.
				}
			}

			// Track that sort and filter has been used
			List<String> filters = new ArrayList<>();
			List<SelectableItem> allFilters = filterViewModel.getFilters();
			for (SelectableItem selectableItem : allFilters) {
				String filterName = SelectableItemAdapter.getSearchFilterName(selectableItem, getResources());
				// Runs of whitespace become underscores, so a filter named "Red wine" is tracked
				// as "Red_wine".
				filters.add(filterName.replaceAll("\\s+", "_"));
			}
			// Reads the stored ordinal back under the same key, defaulting to 0, the first
			// SortType, when nothing was saved.
			SortType sortingType = SortType.values()[CoreApplication.instance.getPreferences().getInt("wine_list_sort_type" + getListKey(), 0)];

			// Filters are sent in the list's toString form, for example "[Red_wine, France]",
			// along with their count.
			Analytics.getInstance()
					.track(Analytics.AnalyticsEvent.WINE_LIST_SCREEN_SHOW,
							"List", getListKey(),
							"Sorting", sortingType.trackingName,
							"Filters", filters.toString(),
							"Number of filters", filterViewModel.getFilters().size());
		}
	}

	public int getEmptyLayoutId() {
		return R.layout.no_wines_my_wines;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_wine_list);

		rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

		// The factory receives the subclass hooks, so the model is built for this list;
		// ViewModelProvider hands back the same instance across configuration changes.
		WineListViewModelFactory factory = new WineListViewModelFactory(this.getResources(), this.getWineSelection(), this.getListKey(), this.getDefaultWineListType());
		// Same lookup as ViewModelProvider.get() with the default key
		ViewModel viewModel = new ViewModelProvider(this, factory).get(WineListViewModel.class);
		this.filterViewModel = (WineListViewModel) viewModel;
		onSetupComplete();

		View fab = findViewById(R.id.fab);
		ViewCompat.setTransitionName(fab, "FAB");

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			ViewUtils.setActionBarTypeface(this);
		}
		// The list key is used as the first title, and setActionBarTitle skips it when
		// titleEnabled is false.
		setActionBarTitle(getListKey());

		// The layout must hold a BaseWineListFragment with this id; its config gets the subtitle
		// and title before the empty view is added.
		listFragment = (BaseWineListFragment) getSupportFragmentManager().findFragmentById(R.id.wine_list_fragment);
		listFragment.config.subtitle = getSubtitle();
		listFragment.config.listTitle = getListTitle();
		// Inflate the empty layout that is specific to each activity/fragment.
		LayoutInflater.from(listFragment.getContext()).inflate(getEmptyLayoutId(), listFragment.emptyContainer, true);

		// The query is reset so a newly created screen starts with no search text.
		searchQuery = null;
		searchDebouncer = new SearchQueryHandler(600L, new SearchCallback(this, 3));

		sortAndFilterContainer = (ViewGroup) findViewById(R.id.sort_and_filter_container);
		sortAndFilterText = (TextView) findViewById(R.id.sort_and_filter);
		divider = findViewById(R.id.divider);
		filterRecyclerView = (RecyclerView) findViewById(R.id.filter_picker);
		swipeRefreshLayout = (SoltatorSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

		// The adapter starts with an empty list and is given this activity as its listener, so
		// chip toggles come back through onItemToggled.
		filterAdapter = new SelectableItemAdapter(this, new ArrayList<>(), this);
		filterRecyclerView.setAdapter(filterAdapter);

		// Run once here so the chip row and divider match the filters the view model starts with.
		updateListVisibility();

		swipeRefreshLayout.setOnRefreshListener(new QueuedJob(this, 3));

		sortAndFilterText.setOnClickListener(new com.stripe.android.stripe3ds2.views.ReviewClickListener(this, 4));

		// Both observers are bound to this activity's lifecycle, so they stop receiving updates
		// once it is destroyed.
		filterViewModel.listState.observe(this, new com.stripe.android.googlepaylauncher.ScreenStateObserver(this, 6));
		filterViewModel.filterItems.observe(this, new com.stripe.android.paymentsheet.ScreenDataObserver(this, 5));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);

		// Associate searchable configuration with the SearchView
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem item = menu.findItem(R.id.search_action);
		searchView = (SearchView) item.getActionView();
		SearchView.SearchAutoComplete searchTextView = (SearchView.SearchAutoComplete) searchView.findViewById(soltator.web.app.R.id.search_src_text);
		searchTextView.setTextColor(getResources().getColor(R.color.glass_bright_247));
		searchView.setQueryHint(getString(R.string.search_for_it));
		// Search settings come from this activity's searchable metadata; turning off
		// iconified-by-default keeps the text field expanded.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(false);
		// Each keystroke reaches the debouncer with false, while a submit passes true and also
		// takes focus off the field.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				searchQuery = newText;
				searchDebouncer.search(newText, false);
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				searchQuery = query;
				searchDebouncer.search(query, true);
				searchView.clearFocus();
				return true;
			}
		});
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.search_action:
				// Starts the system search, focuses the field and toggles the soft keyboard so
				// typing can begin at once.
				onSearchRequested();
				searchView.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Images under the whole window are reloaded each time the screen comes back to the front.
		if (rootView != null) {
			ImageLoader.reload(rootView);
		}
	}

	@Override
	public void onItemToggled(SelectableItem item) {
		// Looks for the first chip with the same key, compared by identity, and an equal value,
		// copies the new selected state onto it and posts the list again.
		List<SelectableItem> items = (List<SelectableItem>) filterViewModel.filterItems.getValue();
		boolean updated = false;
		if (items != null) {
			SelectableItem match = null;
			for (SelectableItem candidate : items) {
				if (item.key == candidate.key && Objects.equals(item.value, candidate.value)) {
					match = candidate;
					break;
				}
			}
			if (match != null) {
				match.selected = item.selected;
				// Re-post the same list so observers are notified of the change
				filterViewModel.filterItems.setValue(filterViewModel.filterItems.getValue());
				updated = true;
			}
		}
		// The analytics event fires only when a matching chip was found, but the list reloads in
		// every case.
		if (updated) {
			Analytics.getInstance()
					.track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_SORT_AND_FILTER, "List", getListKey(), "Action",
							item.selected ? "Bubble-activate" : "Bubble-deactivate", "Filter",
							SelectableItemAdapter.getSearchFilterName(item, getResources()));
		}
		listFragment.reloadList();
	}
}
