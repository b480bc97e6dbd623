/*
 * Shows merchant names for the ids in "merchant_ids" and prefixes a check mark to those also in
 * "selected_ids", using the results adapter shared with the search screen. Names come from the
 * local merchant store, and ids with no stored merchant are skipped. After the first refresh, an
 * ActionRunnable holding the id list is queued on a single background thread.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.database.DaoSession;
import app.listeners.ActionRunnable;

// The merchants "merchant_ids", those in "selected_ids" ticked; merchants not stored yet are fetched.
public class MerchantListFragment extends Fragment {
    /**
     * One thread, so queued work runs in the order it was submitted.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * A concurrent set, so it can be read and written from both the executor thread and the main
     * thread.
     */
    public final Set<Long> requestedMerchantIds = ConcurrentHashMap.newKeySet();
    public final Set<Long> selectedIds = new HashSet<>();
    public final List<Long> merchantIds = new ArrayList<>();
    public final SearchAllSoltatorFragment.ResultsAdapter adapter = new SearchAllSoltatorFragment.ResultsAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long[] ids = requireArguments().getLongArray("merchant_ids"), selected = requireArguments().getLongArray("selected_ids");
        // merchantIds is filled only while it is empty, so recreating the view keeps the order and
        // adds no duplicates; selectedIds is a set, so repeated ids collapse.
        if (ids != null && merchantIds.isEmpty())
            for (long id : ids) merchantIds.add(id);
        if (selected != null)
            for (long id : selected) selectedIds.add(id);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        // Shows what is stored now, before the background work starts.
        refreshMerchants();
        executor.execute(new ActionRunnable(this, merchantIds, 4));
        return recyclerView;
    }

    // The ids among items whose merchant is not stored yet.
    public static List<Long> getMerchantIds(List items) {
        List<Long> ids = new ArrayList<>();
        for (Object id : items)
            if (DaoSession.getMerchantDao().load((Long) id) == null) ids.add((Long) id);
        return ids;
    }

    public void refreshMerchants() {
        List<Object> rows = new ArrayList<>();
        for (Long id : merchantIds) {
            Merchant merchant = DaoSession.getMerchantDao().load(id);
            // Unstored ids are skipped, so there can be fewer rows than ids; a selected id 7 whose
            // merchant is named X shows "✓ X".
            if (merchant != null) rows.add((selectedIds.contains(id) ? "✓ " : "") + merchant.getName());
        }
        // Replaces the rows and redraws the whole list; call this on the main thread, as
        // RecyclerView requires.
        adapter.items = rows;
        adapter.notifyDataSetChanged();
    }
}
