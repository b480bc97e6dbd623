package app.explore;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.FeedAdapter;

// The explore results under a page: hidden until enough wines have come.
public class ExploreFeedHandler {
    public FragmentActivity activity;
    public FeedAdapter adapter;
    public Object page;
    public RecyclerView feedList;

    public void showFullFeed() {
        if (feedList != null) {
            feedList.setAdapter(adapter);
            feedList.setVisibility(View.VISIBLE);
        }
    }
}
