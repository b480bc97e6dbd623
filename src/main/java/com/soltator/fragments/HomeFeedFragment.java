package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activityfeed.ActivityFeedAdapter;
import activityfeed.OnboardingAdapter;
import adapters.HomeFeedAdapter;
import soltator.web.app.R;

// The friends' feed tab: onboarding first, until it is done, then the activity feed.
public class HomeFeedFragment extends Fragment {
    public HomeFeedAdapter adapter;
    public ViewGroup feedContainer;
    public RecyclerView recyclerView;

    public static class AdapterHolder {
        public RecyclerView.Adapter<?> adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_feed, container, false);
        feedContainer = view.findViewById(R.id.feed_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeFeedAdapter();
        adapter.addSection(HomeFeedAdapter.Section.ONBOARDING, new OnboardingAdapter(adapter, requireActivity()));
        adapter.addSection(HomeFeedAdapter.Section.FEED, new ActivityFeedAdapter(adapter, requireActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
