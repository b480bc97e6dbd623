package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.elbevik.ItemList;
import models.RegionDisplay;

// A user's styles, grapes or regions, one row each; the rows are rebuilt from items off the main
// thread and swapped into the list's adapter
public class BaseUPPFragment extends Fragment {

    public List<RegionDisplay> items = new ArrayList<>();
    public ItemList adapter;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        long userId = getArguments() != null ? getArguments().getLong("user_id", CoreApplication.getUserId()) : CoreApplication.getUserId();
        adapter = new ItemList(requireActivity(), buildDisplays(items), userId);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    // The rows: the items with the most rated wines first
    public List<RegionDisplay> buildDisplays(List<RegionDisplay> items) {
        List<RegionDisplay> displays = new ArrayList<>(items);
        Collections.sort(displays, (a, b) -> Integer.compare(b.count, a.count));
        return displays;
    }

    public void onItemsUpdated() {
        if (recyclerView != null) recyclerView.scrollToPosition(0);
    }
}
