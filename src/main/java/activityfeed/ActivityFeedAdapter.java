package activityfeed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import adapters.WrapperAdapter;

public class ActivityFeedAdapter extends FeedAdapter<ActivityFeedAdapter.ActivityFeedHolder> {
    public static final int DEFAULT_VALUE = 0;

    public static class ActivityFeedHolder extends FeedViewHolder {

        public ActivityFeedHolder(View view) {
            super(view);
        }
    }

    public ActivityFeedAdapter(WrapperAdapter wrapperAdapter, FragmentActivity fragmentActivity) {
        super(wrapperAdapter, fragmentActivity);
    }

    @Override
    public ActivityFeedHolder newViewHolder(ViewGroup viewGroup, View view) {
        return new ActivityFeedHolder(view);
    }
}
