/*
 * Requests the top list whose id is in the arguments when the view is created and fills a
 * TopListItemsAdapter with the returned items, acting as its own Retrofit callback. A successful
 * response first saves the rankings through TopListRepository. It then asks for reviews of all
 * listed vintages in one request, which ReviewsLoadCallback handles.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.ArrayList;
import java.util.List;

import app.content.TopListRepository;
import app.listeners2.ReviewsLoadCallback;
import app.network.ApiManager;
import app.profile.TopListItemsAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The wines of one top list, with the reviews that come for them.
public class TopListsDetailsFragment extends Fragment implements Callback<TopListBackend> {
    public TopListItemsAdapter adapter;

    // kind: 1 a top list, 2 a wine style's top list.
    public static TopListsDetailsFragment newInstance(long topListId, String source, int kind) {
        Bundle args = new Bundle();
        args.putLong("top_list_id", topListId);
        args.putString("from", source);
        args.putInt("kind", kind);
        TopListsDetailsFragment fragment = new TopListsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new TopListItemsAdapter(requireActivity());
        list.setAdapter(adapter);
        // A request goes out each time the view is created, and its response comes back to this
        // fragment's onResponse.
        ApiManager.getInstance().getApi().getTopList(String.valueOf(requireArguments().getLong("top_list_id"))).enqueue(this);
        return list;
    }

    // The ranked wines are kept as the list's rankings and shown; then their reviews are asked for
    @Override
    public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
        // Stops on a non-2xx response, a body without items, or no adapter; the adapter is
        // assigned in onCreateView before the request is sent.
        if (!response.isSuccessful() || response.body().items == null || adapter == null) return;
        List<TopListItem> items = response.body().items;
        // The rankings are saved under the list's id before the items are shown.
        TopListRepository.saveRankings(items, response.body().getId());
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        List<Long> vintageIds = new ArrayList<>();
        // Items without a vintage are skipped, and the ids are joined with commas, e.g. vintages
        // 11 and 12 give "11,12".
        for (TopListItem item : items) if (item.getVintage() != null) vintageIds.add(item.getVintage().getId());
        ApiManager.getInstance().getApi().getReviewsByVintage(TextUtils.join(",", vintageIds)).enqueue(new ReviewsLoadCallback(this));
    }

    @Override
    public void onFailure(Call<TopListBackend> call, Throwable t) {
    }
}
