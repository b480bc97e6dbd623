/*
 * Presents a searchable list of taste-profile entries and lets the user rate one. The list is a
 * single facet chosen from the launching intent's "object_type" extra, or every facet when that
 * extra is absent. Typing in the SearchView trims the text and runs the adapter's filter, and an
 * adapter data observer swaps between the list and a no-results group. Picking an entry opens
 * TasteProfileSearchSignalActivity with request code 9004, and the returned like or dislike is
 * stored in the adapter. Region and style lists also get country section headers read from column
 * 6 of the adapter's cursor, and the query text survives recreation through the saved state.
 */
package com.soltator.elbevik.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import soltator.web.app.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.ui.actions2.TasteProfileSearchMenuItemListener;
import app.elbevik.TasteProfileSearchAdapter;
import analytics.Analytics;
import app.content.CountryStore;
import decorations.SectionHeaderDecoration;
import enums.TasteProfileSearchType;
import transitions.SharedElementOptions;

import java.util.Collections;

public class TasteProfileSearchBaseActivity
        extends BaseActivity
        implements TasteProfileSearchAdapter.TasteProfileSearchListener {

  public static final int DEFAULT_TYPE_ID = 0;
  public SearchView searchView;
  public TasteProfileSearchAdapter adapter;
  public RecyclerView recyclerView;

  public TextView subtitleView;
  public Group noResultsGroup;
  public ObjectTypeId objectType;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results from the signal screen started with 9004 are read. The returned intent is that
    // screen's own launch intent, so it carries back the type and id this activity put there, plus
    // the boolean added by the like or dislike handler.
    if (resultCode == Activity.RESULT_OK && requestCode == 9004) {
      if (data != null) {
      TasteProfileSearchType type = (TasteProfileSearchType) data.getSerializableExtra("taste profile search type");
      // The id is put into the intent as a long
      long typeId = data.getLongExtra("taste profile search type id", 0L);
        if (type != null) { 
          // The signal is keyed by the facet name joined to the id with no separator, so REGION
          // with id 42 becomes "REGION42". A missing boolean counts as a like.
          adapter.setSignal(type.name() + typeId, data.getBooleanExtra("taste profile search signal type", true));
        }
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_taste_profile_search);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setElevation(0.0F);
    }

    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.getMenu().findItem(R.id.action_done)
            .setOnMenuItemClickListener(new TasteProfileSearchMenuItemListener(this));
    ViewUtils.setActionBarTypeface(this, toolbar);

    // A missing extra leaves objectType null, which selects the unfiltered all-facets cursor below
    // and skips section headers.
    ObjectTypeId objectTypeId = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
    objectType = objectTypeId;

    // activeFilter is static and outlives earlier instances of this screen, so it is cleared
    // before a new adapter is built.
    TasteProfileSearchAdapter.activeFilter = null;
    if (objectTypeId != null) {
      TasteProfileSearchType facet;
      // STYLE and any other non-null type fall through to WINE_STYLE; only REGION and GRAPE get
      // their own facet.
      switch (objectTypeId) {
        case REGION:
          facet = TasteProfileSearchType.REGION;
          break;
        case GRAPE:
          facet = TasteProfileSearchType.GRAPE;
          break;
        case STYLE:
        default:
          facet = TasteProfileSearchType.WINE_STYLE;
          break;
      }
      adapter = new TasteProfileSearchAdapter(TasteProfileSearchAdapter.queryCursor(Collections.singletonList(facet)), this,
              true, Collections.singletonList(facet));
    } else {
      adapter = new TasteProfileSearchAdapter(TasteProfileSearchAdapter.queryAllCursor(), this);
    }

    recyclerView = findViewById(R.id.recycler_view);
    recyclerView.setAdapter(adapter);

    // Only region and style lists are grouped by country; grape and all-facet lists have no
    // headers.
    if (ObjectTypeId.REGION.equals(objectType) || ObjectTypeId.STYLE.equals(objectType)) {
      SectionHeaderDecoration decoration = new SectionHeaderDecoration(
              getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
              true,
              new SectionHeaderDecoration.SectionCallback() {

                @Override
                public boolean isHeaderPosition(int position) {
                  if (position == -1) {
                    return false;
                  }
                  // The adapter's cursor is shared, so its position is saved and restored after
                  // peeking; otherwise the next row the adapter binds would read from the wrong
                  // place.
                  Cursor cursor = adapter.cursor;
                  int lastPosition = cursor.getPosition();

                  String previousCountry;

                  cursor.moveToPosition(position);
                  String currentCountry = cursor.getString(6);
                  if (!cursor.isFirst()) {
                    cursor.moveToPrevious();
                    previousCountry = cursor.getString(6);
                  } else {
                    previousCountry = currentCountry;
                  }
                  cursor.moveToPosition(lastPosition);

                  // A header starts at row 0 and wherever the country code in column 6 differs
                  // from the row before it; with codes fr, fr, it, the headers fall at positions 0
                  // and 2.
                  return position == 0 || !currentCountry.equals(previousCountry);
                }

                @Override
                public SpannableString getHeaderTitle(int position) {
                  if (position == -1) {
                    return new SpannableString("");
                  }
                  Cursor cursor = adapter.cursor;
                  int lastPosition = cursor.getPosition();
                  cursor.moveToPosition(position);
                  String currentCountry = cursor.getString(6);
                  cursor.moveToPosition(lastPosition);

                  if (currentCountry != null) {
                    SpannableString string;
                    switch (objectType) {
                      case REGION:
                        // The two leading spaces leave the first character to be covered by the
                        // flag image span and the second as a gap before the text.
                        string = new SpannableString(
                                "  " + getString(R.string.regions_in_country, CountryStore.getCountryName(currentCountry))
                        );
                        break;
                      case STYLE:
                      default:
                        string = new SpannableString(
                                "  " + getString(R.string.styles_from_country, CountryStore.getCountryName(currentCountry))
                        );
                        break;
                    }
                    Drawable flagDrawable = ViewUtils.getCountryFlagDrawable(getBaseContext(), currentCountry);
                    flagDrawable.setBounds(0, 0,
                            flagDrawable.getIntrinsicWidth(),
                            flagDrawable.getIntrinsicHeight());
                    // The span range 0 to 1 replaces only the first space with the flag, whose
                    // bounds were set to its intrinsic size so ImageSpan can draw it.
                    string.setSpan(new ImageSpan(flagDrawable, ImageSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    return string;
                  } else {
                    return new SpannableString("");
                  }
                }

                @Override
                public int getHeaderColor(int position) {
                  return Color.TRANSPARENT;
                }

                @Override
                public ColorSet getHeaderColorSet(int position) {
                  return null;
                }
              },
              R.layout.list_item_taste_profile_search_section_text);
      recyclerView.addItemDecoration(decoration);
    }

    searchView = findViewById(R.id.taste_profile_search);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Submitting does the same as typing, so pressing the keyboard's search key leaves the
        // list filtered by the same text.
        return onQueryTextChange(query);
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Surrounding spaces are dropped, so "  merlot " filters as "merlot".
        adapter.searchFilter.filter(newText.trim());
        return true;
      }
    });

    subtitleView = findViewById(R.id.subtitle);
    noResultsGroup = findViewById(R.id.no_results_group);

    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        // Runs after each full data change, including filter results and notifyDataSetChanged.
        // With zero items the list is hidden and the subtitle quotes the current query.
        if (adapter.getItemCount() == 0) {
          AnimationUtils.hideView(recyclerView);
          subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
          AnimationUtils.showView(noResultsGroup);
        } else {
          AnimationUtils.showView(recyclerView);
          AnimationUtils.hideView(noResultsGroup);
        }
      }
    });

    if (savedInstanceState != null) {
      // Restoring the text fires onQueryTextChange, which reapplies the filter without submitting.
      searchView.setQuery(savedInstanceState.getString("text searched"), false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (searchView != null) {
      // Clearing focus on each resume, including the return from the signal screen, keeps the
      // search field from holding focus when the screen comes back.
      searchView.clearFocus();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The searched text should last even if the activity is killed
    outState.putString("text searched", searchView.getQuery().toString());
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onSearchTypeSelected(TasteProfileSearchType facet, long objectId,
                                   TypeOf typeOf, String objectName) {
    // The selection is tracked before the lifecycle check, so it is logged even when no signal
    // screen is opened.
    Analytics.getInstance().track(
            Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION,
            "Type", "Search",
            "Action", "Select",
            "Category", facet.singular,
            "Name", objectName);

    // Outside the resumed state, for example after a further tap once the signal screen has
    // started, the selection is ignored so a second signal screen is not launched on top.
    boolean isResumed = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    if (!isResumed) {
      return;
    }

    // The signal screen returns this same intent, so these keys must match the ones read in
    // onActivityResult.
    Intent intent = new Intent(this, TasteProfileSearchSignalActivity.class);
    intent.putExtra("taste profile search type", facet);
    intent.putExtra("taste profile search type id", objectId);
    intent.putExtra("type_of", typeOf);
    startActivityForResult(intent, 9004, SharedElementOptions.fromActivity(this).toBundle());
    blurBackground(50);
  }
}
