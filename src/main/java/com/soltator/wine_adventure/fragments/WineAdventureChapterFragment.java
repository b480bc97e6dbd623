/*
 * Supplies a bare vertical list as the fragment's whole view: onCreateView builds a RecyclerView
 * with a LinearLayoutManager and keeps it in the public field. Rows appear only once an adapter is
 * set on recyclerView.
 */
package com.soltator.wine_adventure.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// A chapter of a wine adventure: its steps in a list.
public class WineAdventureChapterFragment extends Fragment {
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with no layout file. A new list is made on each onCreateView, so the field
        // refers to the latest view.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return recyclerView;
    }
}
