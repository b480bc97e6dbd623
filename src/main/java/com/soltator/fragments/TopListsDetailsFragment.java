package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.TopListItemsAdapter;

// The wines of one top list, with the reviews that come for them.
public class TopListsDetailsFragment extends Fragment {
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
        adapter = new TopListItemsAdapter();
        list.setAdapter(adapter);
        return list;
    }
}
