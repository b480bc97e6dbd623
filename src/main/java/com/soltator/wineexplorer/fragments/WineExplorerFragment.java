/*
 * Hosts a TasteFragment in taste_container and turns its search into a results URL. onCreateView
 * inflates the layout, adds the TasteFragment only on first creation, and wires three buttons.
 * Search gets a click dispatcher. Show wines builds a query with tasteQuery and opens
 * ExploreResultsActivity on ExpUrls.buildUrl of it. More filters opens MoreFiltersActivity and
 * passes this fragment's name as "source".
 */
package com.soltator.wineexplorer.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.TasteFragment;
import com.soltator.models.PairF;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;

import app.network.ApiManager;
import app.ui.actions2.ClickActionDispatcher;
import app.urls.ExpUrls;
import search.SearchEntryFragment;
import soltator.web.app.R;

// The search tab: its field opens the wine search; the taste sliders narrow the wines that "Find wines" opens; "More filters" opens the full filter list.
public class WineExplorerFragment extends SearchEntryFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_explorer, container, false);
        // After recreation the fragment manager restores the child by itself. Adding it again
        // would put a second TasteFragment in the container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.taste_container, new TasteFragment()).commit();
        }
        view.findViewById(R.id.search).setOnClickListener(new ClickActionDispatcher(this, 15));
        // The child is looked up on each click rather than kept in a field, so the search read is
        // the one from the restored instance after recreation.
        view.findViewById(R.id.show_wines).setOnClickListener(v -> startActivity(new Intent(requireContext(), ExploreResultsActivity.class)
                .setData(Uri.parse(ExpUrls.buildUrl(tasteQuery(((TasteFragment) getChildFragmentManager().findFragmentById(R.id.taste_container)).search))))));
        view.findViewById(R.id.more_filters).setOnClickListener(v -> startActivity(new Intent(requireContext(), MoreFiltersActivity.class)
                .putExtra("source", "WineExplorerFragment")));
        return view;
    }

    // Each structure range set on the sliders, as "acidity_min=2.0&acidity_max=4.0"
    public static String tasteQuery(WineExplorerSearch search) {
        // The query always starts with the country code, so a search with no ranges set still
        // yields "country_code=" followed by the code.
        StringBuilder query = new StringBuilder("country_code=").append(ApiManager.getCountryCode());
        // Each structure type reads ranges[type.ordinal()], so this array must list the ranges in
        // StructureType's declaration order and hold at least as many entries as StructureType has
        // values.
        PairF[] ranges = {search.acidity, search.fizziness, search.intensity, search.sweetness, search.tannin};
        for (TasteFragment.StructureType type : TasteFragment.StructureType.values()) {
            PairF range = ranges[type.ordinal()];
            if (range != null) {
                // Locale.ROOT keeps the lowercasing independent of the device language, where a
                // Turkish locale, for example, would change the letter i.
                String name = type.name().toLowerCase(java.util.Locale.ROOT);
                // A tannin range of 1.5 to 3.0 appends "&tannin_min=1.5&tannin_max=3.0"; types
                // whose range is null add nothing.
                query.append('&').append(name).append("_min=").append(range.first).append('&').append(name).append("_max=").append(range.second);
            }
        }
        return query.toString();
    }
}
