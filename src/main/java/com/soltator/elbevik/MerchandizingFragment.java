package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.io.Serializable;

import app.elbevik.MerchFeedAdapter;
import app.listeners.DispatchRunnable;
import soltator.web.app.R;

// The shop tab: a feed of bands, loaded card by card behind a loading footer.
public class MerchandizingFragment extends Fragment {
    public MerchFeedAdapter feedAdapter;
    public RecyclerView bandList;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;

    // The shop item a link asked to open; the feed starts from it.
    public static class TopShopItem implements Serializable {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchandizing, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        bandList = view.findViewById(R.id.band_list);
        bandList.setLayoutManager(new LinearLayoutManager(getContext()));
        feedAdapter = new MerchFeedAdapter(requireActivity(), null);
        bandList.setAdapter(feedAdapter);
        // A pull resets the feed and loads it again.
        swipeRefreshLayout.setOnRefreshListener(() -> new DispatchRunnable(this, 17).run());
        loadBands();
        return view;
    }

    public void loadBands() {
        feedAdapter.addLoadingCard();
        feedAdapter.notifyDataSetChanged();
    }

    public void loadData() {
        loadBands();
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setInRefreshState(false));
    }

    // The cart band reads the carts again.
    public void refreshCart() {
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }
}
