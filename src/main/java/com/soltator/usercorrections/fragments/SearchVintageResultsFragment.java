/*
 * onCreateView sets up the list with a VintageResultsAdapter, shows loading, runs a
 * DispatchRunnable with 22, and sends the query as a one-element list to multiFindVintages. The
 * response holds one result list per query sent. ResultsCallback replaces the adapter's vintages
 * with the first list, then always finishes through onFailure, which turns loading off and posts
 * an ActionRunnable with 22.
 */
package com.soltator.usercorrections.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Collections;
import java.util.List;

import actions.ActionRunnable;
import app.listeners.DispatchRunnable;
import app.network.ApiManager;
import corrections.VintageResultsAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import search.ResultsView;
import soltator.web.app.R;

// The vintages found for the text in argument "query"
public class SearchVintageResultsFragment extends VintageBoxFragment {
    public ResultsView resultsView;

    /**
     * Holds the fragment so that it can reach its adapter and results view once the call returns.
     */
    public static class ResultsCallback implements Callback<List<List<VintageBackend>>> {
        public final SearchVintageResultsFragment fragment;

        public ResultsCallback(SearchVintageResultsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<List<List<VintageBackend>>> call, Response<List<List<VintageBackend>>> response) {
            // Only one query is sent, so only the first inner list is used. A failed, null or
            // empty response leaves the current list unchanged.
            if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                fragment.adapter.vintages.clear();
                fragment.adapter.vintages.addAll(response.body().get(0));
                fragment.adapter.notifyDataSetChanged();
            }
            // Called after success too, so the loading state is cleared on every path.
            onFailure(call, null);
        }

        @Override
        public void onFailure(Call<List<List<VintageBackend>>> call, Throwable t) {
            // The response may arrive after the fragment is detached; in that case the UI is left
            // alone.
            if (fragment.isAdded()) {
                fragment.adapter.setLoading(false);
                // Posting queues the runnable on the view's message queue instead of running it
                // inside the callback.
                fragment.resultsView.post(new ActionRunnable(this, 22));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_vintage_results, container, false);
        resultsView = view.findViewById(R.id.results_view);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Assigned before the call is enqueued because the callback writes into this adapter.
        adapter = new VintageResultsAdapter();
        list.setAdapter(adapter);
        resultsView.setLoading(true);
        new DispatchRunnable(this, 22).run();
        // Missing arguments or a missing query become an empty string in the request below.
        String query = getArguments() != null ? getArguments().getString("query") : null;
        ApiManager.getInstance().getApi().multiFindVintages(Collections.singletonList(query == null ? "" : query))
                .enqueue(new ResultsCallback(this));
        return view;
    }
}
