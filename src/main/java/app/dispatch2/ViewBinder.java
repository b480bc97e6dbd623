package app.dispatch2;

import androidx.recyclerview.widget.RecyclerView;

import activityfeed.TopStoriesAdapter;
import app.content.BadgeHelper;
import app.views.ViewBinder2Impl;

import com.soltator.fragments.DecimalReviewFragment;

// An owner and its argument, kept for a later call. For the feed's top stories card, opening a story
// marks the card's stories as seen.
public final class ViewBinder extends ViewBinder2Impl implements Runnable, DecimalReviewFragment.ReviewTextCallback {
    public final Object owner;
    public final Object argument;

    public ViewBinder(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void bind() {
        if (owner instanceof TopStoriesAdapter) {
            ((TopStoriesAdapter) owner).unseenCount = 0;
            BadgeHelper.setBadgeCount(0, ((RecyclerView.ViewHolder) argument).itemView, false);
        }
    }

    public void clear() {
        bind();
    }

    @Override
    public void run() {
        bind();
    }
}
