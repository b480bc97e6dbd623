/*
 * Lists the places stored in the local database, sorted by name, so the user can pick one, and
 * narrows that list through a search bar. onCreate builds the list adapter, wires the search view
 * and its recent-query suggestions, and loads the vintage, user vintage or label scan named by the
 * intent extras. If fine location permission is already granted, it also starts location updates.
 * Each location fix stores latitude and longitude on the activity and rebinds the rows, so
 * NearbyPlacesAdapter can show each place's distance from the user. When the list is not empty,
 * the adapter adds one footer row after the places.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.UserQueries;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.google.android.material.appbar.AppBarLayout;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import java.util.Collections;
import java.util.List;

import com.lapism.searchview.SearchAdapter;

import compat.ActivityTransitions;

import app.database.DaoSession;

import org.json.JSONObject;

import soltator.web.app.R;

import app.content.EmailConstants;
import content.LocationHelper;
import content.LocationUpdateListener;

public class ScannedAtOfflineActivity extends BaseFragmentActivity {

	public static final int UNSET_VALUE = 0;
	public SearchView searchView;
	public ViewFlipper viewFlipper;
	public NearbyPlacesAdapter adapter;
	public RecyclerView locationListView;
	/**
	 * Copied from the required "from" extra in onCreate.
	 */
	public String sourceFrom;
	public UserVintage userVintage;
	public Vintage vintage;
	public LabelScan labelScan;
	/**
	 * Stays false unless the intent carries "provide_data".
	 */
	public boolean providesData;
	public SearchAdapter searchSuggestionAdapter;
	/**
	 * Both coordinates stay null until the first location fix, and rows show a distance of 0 until
	 * then.
	 */
	public Double longitude;
	public Double latitude;

	@Override
	public void onBackPressed() {
		// While the search is open, back closes it and restores the full place list instead
		// of leaving the screen.
		if(searchView.isSearchOpen()) {
			searchView.close(true);
			// A null query makes filterPlaces reload every place, undoing any filter.
			adapter.filterPlaces(null);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_scanned_at_layout);

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		locationListView = (RecyclerView) findViewById(R.id.locationListView);
		locationListView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter constructor may call viewFlipper.setDisplayedChild, so viewFlipper must be
		// assigned first, as it is above.
		adapter = new NearbyPlacesAdapter();
		locationListView.setAdapter(adapter);
		searchView = (SearchView) findViewById(R.id.searchView);
		AppBarLayout _appBar = (AppBarLayout) findViewById(R.id.app_bar);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		// Now get a support ActionBar for this activity
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setHomeButtonEnabled(true);
			ViewUtils.setActionBarTypeface(this);
		}

		searchView.setVoice(false);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				// Empty text does not refilter, so clearing the field keeps the last filtered list
				// until a submit or a back press.
				if(!TextUtils.isEmpty(newText)) adapter.filterPlaces(newText);
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// The submitted text is saved as a recent suggestion before the list is filtered
				// by it.
				searchSuggestionAdapter.addRecentQuery(query);
				adapter.filterPlaces(query);
				searchView.hideKeyboard();
				return true;
			}
		});

		searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
			@Override
			public void onMenuClick() { //hide the searchview if it is visible when user clicks on back
				if(searchView.isSearchOpen()) {
					searchView.close(true);
				}
			}
		});

		searchSuggestionAdapter = new SearchAdapter(this);
		searchView.setAdapter(searchSuggestionAdapter);
		searchView.setVersion(1001);

		// Tapping the input field opens the full search view.
		searchView.findViewById(R.id.editText_input).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				searchView.open(true);
			}
		});

		searchSuggestionAdapter.onItemClickListener = new com.lapism.searchview.SearchAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A tapped suggestion row puts its text back into the search field as the query.
				String query = ((TextView) view.findViewById(R.id.textView_item_text)).getText().toString();
				searchView.setQuery(query);
			}
		};

		// Assumes the launching intent has extras; getExtras() returns null when it has none.
		Bundle extras = getIntent().getExtras();
		sourceFrom = extras.getString("from");

		if(getIntent().hasExtra("LABEL_ID")) {
			getIntent().getLongExtra("LABEL_ID", 0);
		}

		if(getIntent().hasExtra("VINTAGE_ID")) {
			long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
			// greenDAO load returns null when no row has this id.
			vintage = DaoSession.getVintageDao().load(vintageId);
		}

		if(getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
			long userVintageLocalId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
			userVintage = DaoSession.getUserVintageDao().load(userVintageLocalId);
		}

		if(getIntent().hasExtra("local_label_id")) {
			long labelscanId = getIntent().getLongExtra("local_label_id", 0);
			labelScan = DaoSession.getLabelScanDao().load(labelscanId);

			// When the scan exists, it replaces any userVintage loaded from LOCAL_USER_VINTAGE_ID
			// with the signed-in user's vintage linked to the scan's local id; unique() returns
			// null for no match and throws for more than one.
			if(labelScan!= null) {
				QueryBuilder<UserVintage> qb = DaoSession.getUserVintageDao().queryBuilder();
				qb.where(UserQueries.ofSignedInUser(UserVintageDao.Properties.User_id),
						new WhereCondition[] {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())});
				userVintage = qb.unique();
			}
		}

		if(getIntent().hasExtra("provide_data")) {
			providesData = getIntent().getBooleanExtra("provide_data", false);
		}

		// Permission is only checked here, never requested, so without it latitude and longitude
		// stay null.
		if(ActivityTransitions.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			new LocationHelper(this, new LocationUpdateListener() {

				@Override
				public void onCoordinatesChanged(double lat, double lng) {

				}

				@Override
				public void onLocationRequestStarted() {

				}

				@Override
				public void onPermissionDenied() {

				}

				@Override
				public void onLocationChanged(Location location) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// Rebinding every row, footer included, redraws each place's distance with the
					// new coordinates.
					if(adapter != null && adapter.getItemCount() > 0) {
						adapter.notifyItemRangeChanged(0, adapter.getItemCount());
					}
				}

				@Override
				public void onLocationDisabled() {

				}

				@Override
				public void onSettingsResolved() {

				}

				@Override
				public void onTimeout() {

				}

				@Override
				public void onProviderUnavailable() {

				}

				@Override
				public void onSettingsDenied() {

				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.near_by, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.action_search:
				// The toolbar search action opens the same search view as tapping the input field.
				searchView.open(true);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void handleFacebookUser(JSONObject json, boolean cachedData) {

	}

	public class NearbyPlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * Starts as an empty list and is replaced wholesale by each query, never changed in place.
		 */
		public List<Place> places = Collections.emptyList();

		/**
		 * Loads every place sorted by name and shows the flipper's second child when there are
		 * none.
		 */
		public NearbyPlacesAdapter() {
			QueryBuilder<Place> qb = DaoSession.getPlaceDao().queryBuilder();
			qb.orderAsc(PlaceDao.Properties.Name);
			places = qb.list();

			if(places.isEmpty()) {
				viewFlipper.setDisplayedChild(1);
			}

		}

		/**
		 * A null or empty query reloads all places. Any other text is bound as a parameter into a
		 * LIKE '%q%' OR GLOB '*q*' match on the name column. For example, "bar" matches "Wine
		 * Bar". The user's own % or _ still act as LIKE wildcards.
		 */
		public void filterPlaces(String query) {
			if(TextUtils.isEmpty(query)) {
				QueryBuilder<Place> qb = DaoSession.getPlaceDao().queryBuilder();
				qb.orderAsc(PlaceDao.Properties.Name);
				places = qb.list();
			} else {
				String sql = " where " + PlaceDao.Properties.Name.columnName + " like ? " + "OR " + " " + PlaceDao.Properties.Name.columnName + " glob ? " + "ORDER BY " + PlaceDao.Properties.Name.columnName;
				places = DaoSession.getPlaceDao().queryRaw(sql, "%" + query + "%", "*" + query + "*");
			}

			notifyDataSetChanged();

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
			// View type 1 is the footer slot that getItemViewType reports; any other type is a
			// place row.
			switch(viewType) {
				case 1:
					return new FooterViewHolder(parent);
				default:
					return new PlaceViewHolder(parent);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
			switch(getItemViewType(listPosition)) {
				case 1:
					// The footer has no data to bind.
					break;
				default:

					final int position = listPosition;

					PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
					Place place = places.get(position);
					viewHolder.nameView.setText(place.getName());

					if(TextUtils.isEmpty(place.getCategory())) {
						viewHolder.categoryView.setVisibility(View.GONE);
					} else {
						viewHolder.categoryView.setVisibility(View.VISIBLE);
						viewHolder.categoryView.setText(place.getCategory());
					}
					viewHolder.categoryView.setText(place.getCategory());

					// Distance stays 0 unless both the place and the user have coordinates.
					// Location.distanceBetween writes meters into r[0], and the cast drops the
					// fraction, so 152.8 becomes 152.
					long distance = 0;
					if(place.getLat() != null && place.getLng() != null) {
						if(latitude != null && longitude != null) {
							float r[] = new float[1];
							Location.distanceBetween(latitude, longitude, place.getLat(), place.getLng(), r);
							distance = (long) r[0];
						}
					}

					// Only the street of the address is shown; a place without an address passes
					// an empty string.
					String address = "";
					if(place.getAddress() != null) {
						address = place.getAddress().street;
					}
					// The last argument is true when the country preference is "us" or is unset,
					// since "us" is also the default.
					EmailConstants.setDistanceText(viewHolder.distanceView, distance,
							address,
							"us".equals(CoreApplication.instance.getPreferences().getString("pref_key_country", "us")));

					viewHolder.itemView.setOnClickListener(new PlaceClickListener(viewHolder, place));

					// One bought vintage uses the singular label "wine" and more use "wines". Zero
					// clears both the count and the label.
					if(place.getBought_vintages_count() > 0) {
						viewHolder.winesLabelView.setText(R.string.wines);
						viewHolder.winesCountView.setText(String.valueOf(place.getBought_vintages_count()));
						if(place.getBought_vintages_count() == 1) {
							viewHolder.winesLabelView.setText(R.string.wine);
						}
					} else {
						viewHolder.winesCountView.setText("");
						viewHolder.winesLabelView.setText("");
					}
			}
		}

		@Override
		public int getItemViewType(final int position) {
			// The slot one past the last place is the footer, so with 3 places position 3 returns
			// 1.
			if(position == places.size()) {
				return 1;
			}
			return super.getItemViewType(position);
		}

		@Override
		public int getItemCount() {
			// An empty list shows no rows at all, not even a footer. Otherwise there is one extra
			// row, so 3 places give 4 items.
			if(places.size() == 0) return 0;
			return places.size() + 1;
		}
	}

	/**
	 * Caches the views of one place row so binding does not look them up again.
	 */
	public class PlaceViewHolder extends RecyclerView.ViewHolder {

		public final TextView nameView;
		public final TextView categoryView;
		public final TextView winesCountView;
		public final TextView winesLabelView;
		public final SpannableTextView distanceView;

		public PlaceViewHolder(ViewGroup parent) {
			super(com.google.android.gms.internal.mlkit_common.SmallHelpers.inflate(parent, R.layout.nearby_list_item, parent, false));
			nameView = (TextView) itemView.findViewById(R.id.txtLocationName);
			categoryView = (TextView) itemView.findViewById(R.id.txtLocationCategory);
			winesCountView = (TextView) itemView.findViewById(R.id.txtNoOfWines);
			winesLabelView = (TextView) itemView.findViewById(R.id.txtWines);
			distanceView = (SpannableTextView) itemView.findViewById(R.id.txtDistanceToAddress);
		}

	}

	/**
	 * Holds the single footer row appended after the places.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder {

		public FooterViewHolder(ViewGroup parent) {
			super(com.google.android.gms.internal.mlkit_common.SmallHelpers.inflate(parent, R.layout.powered_by_four_square_footer,
					parent, false));
		}
	}
}
