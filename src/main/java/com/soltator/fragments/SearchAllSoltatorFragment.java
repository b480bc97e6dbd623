/*
 * Searches the local wine table for names containing the typed text and lists up to one page of
 * matches, replacing the list with each result. Queries go through a SearchQueue and post their
 * results back to the main thread through the handler. The attached activity must implement Host,
 * which supplies the progress view, the current query and search tracking. Tapping a wine looks up
 * its newest local vintage and requests that vintage's details from the API. On success the
 * vintage opens, or, when this screen was started for a result, the wine and year go back to the
 * caller.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchView;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.views.AnimationUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.SearchQueryListener;
import app.database.DaoSession;
import app.network.ApiManager;
import app.search.SearchAdapter;
import presentation.SearchFilterController;
import search.SearchQueue;

// All wines whose name holds the query, a page at a time.
public class SearchAllSoltatorFragment extends Fragment implements SearchQueryListener {
    public static final int STATIC_MARKER = 0;
    /**
     * Bound to the main looper, so results reach the adapter on the main thread whatever thread
     * ran the query.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SearchQueue searchQueue = new SearchQueue();
    public final Pagination pagination = new Pagination();
    /**
     * Taps on Wine items go to openWine; other item types are ignored.
     */
    public final ResultsAdapter resultsAdapter = new ResultsAdapter() {
        @Override
        public void onItemClicked(Object item) {
            if (item instanceof Wine) openWine((Wine) item);
        }
    };
    /**
     * searchAdapter is the same instance as resultsAdapter, not a second adapter.
     */
    public final ResultsAdapter searchAdapter = resultsAdapter;
    public Host host;

    public interface Host extends SearchFilterController.Host {
        void clearSearchQuery();

        SearchView getSearchView();

        Merchant getMerchant();

        List<View> getLongPressedItems();

        void resetLongPressedItems(View view);

        void onSuggestionSelected(String name, String lastSuggestionType);

        void trackSearch(String range, Integer resultsShown, Integer wordsInString);

        void onJsonLoaded(JSONObject json, boolean cachedData);

        String getScreenName();

        default View getProgressView() {
            return getProgressBar();
        }
    }

    /**
     * The page size is a fixed 25 and serves as the query limit, so at most 25 matches show.
     */
    public static class Pagination {
        public int getPageSize() {
            return 25;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement Host; onCreateView needs
        // host straight away.
        host = (Host) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(resultsAdapter);
        host.initPresentationSwitcher();
        return recyclerView;
    }

    @Override
    public void onQueryTextChange(String newText) {
        // A newer query replaces the one still waiting.
        searchQueue.enqueue(new SearchQueue.Request() {
            @Override
            public void run() {
                // The pattern wraps the text in %, so an empty query matches every wine up to the
                // page size, and a typed % or _ acts as a wildcard.
                List<Wine> wines = DaoSession.getWineDao().queryBuilder().where(WineDao.Properties.Name.like("%" + newText + "%"))
                        .limit(pagination.getPageSize()).list();
                // For a name search grape, style, country and deepdive are all null, so tracking
                // receives no country.
                handler.post(() -> displayResults(wines, null, null, null, null));
            }
        }, true);
    }

    /**
     * The items are copied into a new list, so later changes to the caller's list don't reach the
     * adapter.
     */
    public void displayResults(List items, Grape grape, WineStyle style, Country country, GrapeDeepdive deepdive) {
        resultsAdapter.items = new ArrayList<Object>(items);
        resultsAdapter.notifyDataSetChanged();
        // Tracking is skipped once the fragment is no longer added. Words are counted by splitting
        // the trimmed query on whitespace: " red  wine " gives 2, an empty query gives 1 because
        // splitting "" yields one element, and a null query gives 0.
        if (host != null && isAdded())
            host.trackSearch(country == null ? null : country.getName(), items.size(), host.getSearchQuery() == null ? 0 : host.getSearchQuery().trim().split("\\s+").length);
    }

    // The wine's latest vintage is fetched and saved; the unmatched scan gets it back as its match, a plain search opens it
    public void openWine(Wine wine) {
        // Sorts the wine's vintages by Year descending and keeps the first, so the newest year
        // wins; with no match the result is null.
        Vintage vintage = DaoSession.getVintageDao().queryBuilder().where(VintageDao.Properties.Wine_id.eq(wine.getId()))
                .orderDesc(VintageDao.Properties.Year).limit(1).unique();
        // A wine with no local vintage does nothing when tapped.
        if (vintage == null) return;
        AnimationUtils.showView(host.getProgressView());
        ApiManager.getInstance().getApi().getVintageDetails(String.valueOf(vintage.getId()), false, null, false, ApiManager.getCountryCode(), null, ApiManager.getState())
                .enqueue(new VintageBackendCallback(this, found -> {
                    // If nothing was found, the flow stops; otherwise a null calling activity
                    // means a plain launch, so the details open.
                    if (!found) return;
                    if (requireActivity().getCallingActivity() == null) {
                        startActivity(new Intent(requireContext(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", vintage.getId()));
                        return;
                    }
                    // The caller gets the wine id and the vintage's year, with light_wine set to
                    // false, and then the activity closes.
                    requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("wine_id", wine.getId())
                            .putExtra("vintage_year", vintage.getYear()).putExtra("light_wine", false));
                    requireActivity().finish();
                }));
    }

    /**
     * A plain text-row adapter that SearchMyWineFragment reuses too; a Wine shows its name and
     * anything else shows String.valueOf, so strings appear as they are.
     */
    public static class ResultsAdapter extends SearchAdapter {
        public List<Object> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Padding is in raw pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            ((TextView) holder.itemView).setText(item instanceof Wine ? ((Wine) item).getName() : String.valueOf(item));
            // Each bind sets a new listener that captures the item at that position.
            holder.itemView.setOnClickListener(v -> onItemClicked(item));
        }

        /**
         * Does nothing by default; the anonymous subclass in this class overrides it.
         */
        public void onItemClicked(Object item) {
        }
    }
}
