package app.market.band;

import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;

// A band of top lists scrolled sideways; it keeps each row's scroll and asks for more at the end
public abstract class TopListBand extends FeedSection {
    public final FragmentActivity activity;
    public final Map<Integer, Integer> scrollPositions = new HashMap<>();
    public final int touchSlop;
    public int loadMoreState;
    public int lastTouchX;
    public boolean isDragging;

    public TopListBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public static class TopListViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View headerView;
        public final View fadeView;

        public TopListViewHolder(View itemView, RecyclerView recyclerView, View headerView, View fadeView) {
            super(itemView);
            this.recyclerView = recyclerView;
            this.headerView = headerView;
            this.fadeView = fadeView;
        }
    }

    // Keeps the read-more dialog of each top list in the row
    public static class ReadMoreHolder {
        public final DialogFragment[] readMoreDialogs;

        public ReadMoreHolder(int count) {
            readMoreDialogs = new DialogFragment[count];
        }
    }
}
