/*
 * Runs a tabbed search screen: a pager of search fragments under one shared search view, plus
 * three buttons that choose a basic, collapsed or full result layout. Each keystroke locks tab
 * switching, is stored per page in queries, and goes to debounceTimer. A submit goes the same way
 * but with the flag set to true. The fragments reach this activity through the Host and listener
 * interfaces it implements to read the current query, merchant, switchers and progress bar, and to
 * expand or collapse the filter bar. A chosen layout is saved in shared preferences and passed to
 * the first pager page.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PostedViewStep;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.stripe.android.paymentsheet.ForwardingClickListener;
import com.stripe.android.paymentsheet.SelectionClickListener;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;
import com.soltator.views.CustomViewPager;

import app.listeners.FilterGuideDismissListener;
import listeners.GuideTouchInterceptor;
import app.listeners.SearchWineBaseActivity;

import presentation.SearchFilterController;
import presentation.SearchPresentation;

import profile.SearchPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import soltator.web.app.R;

import content.CollapseAnimation;
import content.ExpandAnimation;
import app.content.SearchQueryHandler;

import app.dispatch.DispatchRunnable;
import app.tasks.ActionRunnable;
import callbacks.QueryCallback;

import analytics.Analytics;
import app.prefs.UserPrefs;
import images.ImageLoader;
import app.database.DaoSession;
import res.ResourceHelper;
import filters.FilterController;

public class SearchWineActivity extends SearchWineBaseActivity implements SearchFilterController.Host, SearchAllSoltatorFragment.Host, SearchMyWineFragment.Host, FilterController.Listener {

	public static final int UNSET_VALUE = 0;
	public final Handler handler = new Handler();
	/**
	 * Shared list returned by getLongPressedItems.
	 */
	public final ArrayList<View> longPressedItems = new ArrayList<>();
	/**
	 * One query slot per pager page, indexed by the current item, so only pages 0 to 2 have a
	 * slot.
	 */
	public final String[] queries = new String[3];
	public SearchQueryHandler debounceTimer;
	public TabLayout tabLayout;
	public SearchView searchView;
	public CustomViewPager pager;
	public SearchPagerAdapter pagerAdapter;
	public Merchant merchant;
	public ViewGroup rootView;
	public SearchView.OnQueryTextListener queryListener;
	public View progressBar;
	public ImageView basicSwitcher;
	public ImageView collapsedSwitcher;
	public ImageView fullSwitcher;
	public View presentationSwitcher;
	public SharedPreferences prefs;
	/**
	 * Set when a suggestion is picked and sent with each trackSearch event.
	 */
	public String lastSuggestionType;
	/**
	 * Cleared the first time the filter guide is prepared, so each activity instance offers it at
	 * most once.
	 */
	public boolean filterGuideEligible = true;

	/**
	 * Tints the icon with smoke_backdrop, drawn over its pixels with SRC_ATOP, to mark the button
	 * as not selected.
	 */
	public final void tintInactive(ImageView button) {
		Resources resources = getResources();
		Resources.Theme theme = getTheme();
		ThreadLocal<TypedValue> typedValueCache = ResourceHelper.typedValueCache;
		button.setColorFilter(resources.getColor(R.color.smoke_backdrop, theme), PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Logs the change, saves the type's name under "presentation_type", then selects the button as
	 * a user action so the first page is told.
	 */
	public final void switchPresentation(ImageView imageView, SearchPresentation.Type presentationType) {
		Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SEARCH_BUTTON_CHANGE_VIEW, "Current view", presentationType);
		prefs.edit().putString("presentation_type", presentationType.toString()).apply();
		selectPresentationView(imageView, true);
	}

	@Override
	public void selectPresentationView(ImageView imageView, boolean isTriggeredByUser) {
		tintInactive(basicSwitcher);
		tintInactive(collapsedSwitcher);
		tintInactive(fullSwitcher);

		Resources resources = getResources();
		Resources.Theme theme = getTheme();
		ThreadLocal<TypedValue> typedValueCache = ResourceHelper.typedValueCache;
		imageView.setColorFilter(resources.getColor(R.color.smoke, theme), PorterDuff.Mode.SRC_ATOP);

		if(isTriggeredByUser) {
			SearchPagerAdapter adapter = pagerAdapter;
			SearchAllSoltatorFragment searchAllSoltatorFragment = null;
			// The first pager fragment must be a SearchAllSoltatorFragment, or this cast fails.
			if(adapter.fragments.size() > 0) {
				searchAllSoltatorFragment = (SearchAllSoltatorFragment) adapter.fragments.get(0);
			}
			if(searchAllSoltatorFragment != null) {
				// The type comes from the tag that initPresentationSwitcher set on each button.
				SearchPresentation.Type presentationType = (SearchPresentation.Type) imageView.getTag();
				// Posted to the fragment's handler, so the fragment applies the type after this
				// method has returned.
				searchAllSoltatorFragment.handler.post(new DispatchRunnable(searchAllSoltatorFragment, presentationType, 12));
			}
		}
	}

	@Override
	public void clearSearchQuery() {
		if(searchView != null) {
			searchView.setQuery("");
		}
	}

	@Override
	public SearchView getSearchView() {
		return searchView;
	}

	@Override
	public ImageView getFullSwitcher() {
		return fullSwitcher;
	}

	@Override
	public View getProgressBar() {
		return progressBar;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The text is cleared after the base back handling has run.
		searchView.setText("");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// If the merchant id has no stored row, the activity finishes and returns before any
		// layout is set, so every view field stays null.
		if(getIntent().hasExtra("merchant_id")) {
			long merchantId = getIntent().getLongExtra("merchant_id", 0);
			merchant = DaoSession.getMerchantDao()
					.load(merchantId);
			if(merchant == null) {
				supportFinishAfterTransition();
				return;
			}
		}

		// The screen is tracked only when the search is not tied to a merchant.
		if(merchant == null) {
			UserPrefs.getInstance()
					.trackScreen("Android - My Wines - Search");
		}

		debounceTimer = new SearchQueryHandler(600L, new QueryCallback(this, 11));

		setContentView(R.layout.search_wines_layout);

		// Kept for onResume, which checks it for null because onCreate can return before this
		// line.
		rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

		pager = (CustomViewPager) findViewById(R.id.pager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);

		searchView = (SearchView) findViewById(R.id.searchView);
		searchView.setShadow(false);
		searchView.setVoice(false);
		searchView.setVersion(1000);
		((ImageView) searchView.findViewById(R.id.imageView_arrow_back)).setImageResource(R.drawable.icon_search);
		((ImageView) searchView.findViewById(R.id.imageView_arrow_back)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		final ImageView clearButton = (ImageView) searchView.findViewById(R.id.imageView_clear);
		progressBar = findViewById(R.id.progressBarContainer);

		searchView.postDelayed(new ActionRunnable(this, 7), 250);

		queryListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				// Paging is locked on every keystroke, and the text is saved under the page that
				// is visible at that moment.
				tabLayout.setEnabled(false);
				pager.setPagingEnabled(false);
				queries[pager.getCurrentItem()] = newText;

				// The clear button is shown only while the field holds text.
				clearButton.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(newText)) {
					clearButton.setVisibility(View.VISIBLE);
				}

				debounceTimer.submitQuery(newText, false);
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// A submit passes true to debounceTimer where keystrokes pass false, and it moves
				// focus to parent_layout once the keyboard is hidden.
				debounceTimer.submitQuery(query, true);
				searchView.hideKeyboard();
				findViewById(R.id.parent_layout).requestFocus();
				return true;
			}
		};
		searchView.setOnQueryTextListener(queryListener);

		searchView.post(new PostedViewStep(this, 11));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(rootView != null) {
			ImageLoader.refresh(rootView);
		}
	}

	@Override
	public void resetLongPressedItems(View view) {
		// Hands the view to a runnable on this activity's handler 100 ms later.
		handler.postDelayed(new DispatchRunnable(this, view, 6), 100);
	}

	@Override
	public Merchant getMerchant() {
		return merchant;
	}

	@Override
	public void expandFilterBar() {
		final View filterBar = presentationSwitcher;
		filterBar.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targetHeight = filterBar.getMeasuredHeight();
		// The bar starts one pixel tall and ExpandAnimation grows it to the measured height.
		filterBar.getLayoutParams().height = 1;
		filterBar.setVisibility(View.VISIBLE);
		Animation a = new ExpandAnimation(filterBar, targetHeight);
		// Duration is one millisecond per density-independent pixel: a 144 px bar at density 3
		// animates for 48 ms.
		int duration = (int) (targetHeight / filterBar.getContext().getResources().getDisplayMetrics().density);
		a.setDuration(duration);
		filterBar.startAnimation(a);

		// The guide is built only if it was never dismissed, as stored in prefs, and not yet built
		// in this instance.
		if(!prefs.getBoolean("filter_guide_dismissed", false) && filterGuideEligible) {
			final View guideContent = getLayoutInflater().inflate(R.layout.search_guide_layout, null);

			Drawable background = guideContent.findViewById(R.id.search_filter_guide).getBackground();
			Resources resources = getResources();
			Resources.Theme theme = getTheme();
			ThreadLocal<TypedValue> typedValueCache = ResourceHelper.typedValueCache;
			background.setColorFilter(resources.getColor(R.color.grapevine_bright, theme), PorterDuff.Mode.SRC_ATOP);

			final PopupWindow guide = new PopupWindow(guideContent, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			guide.setOutsideTouchable(true);
			guide.setTouchable(true);
			guide.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			guide.setOnDismissListener(new FilterGuideDismissListener(this));

			guide.setTouchInterceptor(new GuideTouchInterceptor(this, guide, 0));

			// The guide is shown 500 ms later through basicSwitcher. If basicSwitcher is null it
			// is never shown, yet eligibility is still cleared below.
			if(basicSwitcher != null) {
				basicSwitcher.postDelayed(new DispatchRunnable(this, guide, 7), 500);
			}

			filterGuideEligible = false;
		}
	}

	@Override
	public ImageView getCollapsedSwitcher() {
		return collapsedSwitcher;
	}

	@Override
	public ImageView getBasicSwitcher() {
		return basicSwitcher;
	}

	@Override
	public void onJsonLoaded(JSONObject json, boolean cachedData) {
		// Treats the third pager page as a FindFriendsFragment and ignores any exception from the
		// lookup or the cast.
		try {
			((FindFriendsFragment) pagerAdapter.getFragment(2))
					.loadFacebookFriends(cachedData);
		} catch(Exception e) {
		}
	}

	@Override
	public void initPresentationSwitcher() {
		// Must run before selectPresentationView or tintInactive, which use all three switchers.
		presentationSwitcher = findViewById(R.id.searchPresentationSwitcher);

		basicSwitcher = (ImageView) presentationSwitcher.findViewById(R.id.searchPresentationSwitcherBasic);
		collapsedSwitcher = (ImageView) presentationSwitcher.findViewById(R.id.searchPresentationSwitcherCollapsed);
		fullSwitcher = (ImageView) presentationSwitcher.findViewById(R.id.searchPresentationSwitcherFull);

		// Each button carries its SearchPresentation.Type as a tag, so the selection code reads
		// the type from the view.
		basicSwitcher.setTag(SearchPresentation.Type.BASIC);
		collapsedSwitcher.setTag(SearchPresentation.Type.COLLAPSED);
		fullSwitcher.setTag(SearchPresentation.Type.FULL);

		basicSwitcher.setOnClickListener(new com.stripe.android.stripe3ds2.views.PostPhotoClickListener(this, 10));
		collapsedSwitcher.setOnClickListener(new SelectionClickListener(this, 13));
		fullSwitcher.setOnClickListener(new ForwardingClickListener(this, 10));
	}

	@Override
	public void collapseFilterBar() {
		final View view = presentationSwitcher;
		// Collapses from the bar's last measured height, with the same one-millisecond-per-dp
		// timing as expandFilterBar.
		final int initialHeight = view.getMeasuredHeight();

		Animation animation = new CollapseAnimation(view, initialHeight);
		int duration = (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density);
		animation.setDuration(duration);
		view.startAnimation(animation);
	}

	@Override
	public String getSearchQuery() {
		// Returns null for a page where nothing has been typed yet.
		return queries[pager.getCurrentItem()];
	}

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public List<View> getLongPressedItems() {
		return longPressedItems;
	}

	public void animateBackAllListViewItems(View view) {
		resetLongPressedItems(view);
	}

	@Override
	public void onSuggestionSelected(String name, String lastSuggestionType) {
		this.lastSuggestionType = lastSuggestionType;
		// A trailing space is appended to the suggestion's name before it becomes the query.
		searchView.setQuery(name + " ");
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Results are passed on to the third pager page as a FindFriendsFragment, and any
		// exception is ignored.
		try {
			((FindFriendsFragment) pagerAdapter.getFragment(2))
					.onActivityResult(arg0, arg1, arg2);
		} catch(Exception e) {
		}
	}

	@Override
	public void trackSearch(String range, Integer resultsShown, Integer wordsInString) {
		// The occurrence count is read for SEARCH_BUTTON_SEARCH and sent with the
		// MY_WINES_BUTTON_SEARCH event, along with the last suggestion type, which may be null.
		Integer eventOccurrences = Analytics.getEventOccurrences(Analytics.AnalyticsEvent.SEARCH_BUTTON_SEARCH);
		Analytics.getInstance()
				.trackEvent(Analytics.AnalyticsEvent.MY_WINES_BUTTON_SEARCH,
						"range", range,
						"results_shown", resultsShown,
						"words_in_search_string", wordsInString,
						"Event occurences", eventOccurrences,
						"Suggestion Type", lastSuggestionType);
	}
}
