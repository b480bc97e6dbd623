/*
 * Inflates a layout whose recycler uses one adapter made of two sections, onboarding and then the
 * activity feed, each built with the parent adapter and the activity. The feed reloads on every
 * resume and whenever a DeletedStoriesEvent reaches the fragment through the event bus between
 * onStart and onStop.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import activityfeed.ActivityFeedAdapter;
import activityfeed.OnboardingAdapter;
import adapters.HomeFeedAdapter;
import events.DeletedStoriesEvent;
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

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps events from reaching a stopped
        // fragment; a sticky event posted in between is delivered at the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which comes right after the view and adapter
        // are created.
        adapter.feedAdapter.reload();
    }

    // A story deleted from its row leaves the feed
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DeletedStoriesEvent event) {
        // The sticky event is removed before reloading; otherwise it would be delivered again at
        // the next onStart and reload the feed a second time.
        EventBus.getDefault().removeStickyEvent(event);
        adapter.feedAdapter.reload();
    }
}
