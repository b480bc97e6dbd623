/*
 * Hosts FindFriendsFragment and drives it from a search view in the action bar. Text changes go to
 * searchDebouncer along with whether the fragment has a source selected. Expanding the search item
 * shows the fragment's source pills. Collapsing it either reloads the default list or repeats the
 * search for the selected source. Activity results and the Facebook login callback are forwarded
 * to the fragment, and the overridden query and hint getters report the search view's state.
 */
package com.soltator.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import org.json.JSONObject;

import soltator.web.app.R;

import app.content.SearchQueryHandler;

import search.SearchHeader;
import search.SourceFilter;

import state.SearchState;

import tasks.ActivityTask;

public class FindFriendsActivity extends BaseFragmentActivity implements SearchHeader.Callback, SourceFilter.Callback {


    public SearchView searchView;
    public SearchQueryHandler searchDebouncer;
    public FindFriendsFragment friendsFragment;

    public MenuItem searchMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friends);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        // The fragment is declared in the layout, so it is found by id right after setContentView;
        // the menu callbacks below use it without a null check.
        friendsFragment = (FindFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.find_friends);
        // searchDebouncer must exist before onCreateOptionsMenu connects the query listener to it.
        searchDebouncer = new SearchQueryHandler(600L, new ActivityTask(this,5));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_find_friends, menu);
        searchMenuItem = menu.findItem(R.id.action_search);

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            // Expanding only shows the pills when they are hidden, so an already visible row is
            // not animated again.
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                //animates in the source pills recycler view
                if (friendsFragment.sourcePillsRecyclerView.getVisibility() == View.GONE) {
                    AnimationUtils.showView(friendsFragment.sourcePillsRecyclerView);
                }
                return true;
            }


            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // When no search is running, collapsing hides the pills and clears results; then
                // either the default list with levels reloads or, with a source selected, the
                // current query is searched again for that source.
                if (!SearchState.isSearching()) {
                    if (friendsFragment.sourcePillsRecyclerView.getVisibility() == View.VISIBLE) {
                        AnimationUtils.hideView(friendsFragment.sourcePillsRecyclerView);
                    }
                    friendsFragment.resultsAdapter.clearUsers();
                }
                if (friendsFragment.source == null) {
                    friendsFragment.resultsAdapter.setListVisible(true);
                    friendsFragment.resultsAdapter.setLevelVisible(true);
                    friendsFragment.resultsAdapter.reload();
                } else {
                    friendsFragment.search(searchView.getQuery().toString());
                }
                return true;
            }
        });

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Text colour and close icon are set by finding the SearchView's inner views by their ids.
        SearchView.SearchAutoComplete theTextArea = ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text));
        theTextArea.setTextColor(getResources().getColor(R.color.glass_bright_247));
        searchView.setQueryHint(getString(R.string.search_friends));
        // Not iconified by default, so the field stays open inside the action view.
        searchView.setIconifiedByDefault(false);


        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        searchView.clearFocus();

        ImageView searchCloseButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchCloseButton.setImageResource(R.drawable.ic_close_gray_24dp);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed and does nothing, since searches run from text changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves further handling of the change to the SearchView.
                searchDebouncer.onQueryChanged(newText, friendsFragment.source != null);
                return false;
            }
        });
        // The search view's first query change shows the default sections
        clearSearchQuery();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // Up finishes with any return transition instead of navigating to a parent screen.
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly so the fragment receives every result, whatever request started it.
        friendsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleFacebookUser(JSONObject facebookProfileJson, boolean hasAgreedToGigyaTerms) {
        friendsFragment.loadFacebookFriends(hasAgreedToGigyaTerms);
    }

    @Override
    public String getCurrentQuery() {
        // Returns an empty string before the menu creates the search view or while its field is
        // empty.
        return !(searchView == null || TextUtils.isEmpty(searchView.getQuery())) ? searchView.getQuery().toString() : "";
    }

    @Override
    public void clearSearchQuery() {
        // Does nothing before the menu creates the search view.
        if (searchView != null) {
            searchView.setQuery("", true);
        }
    }

    @Override
    public String getSearchHintText() {
        // The hint is the selected source's label, or empty when no source is selected.
        return friendsFragment.source != null? getString(friendsFragment.source.labelRes) : "";
    }


}
