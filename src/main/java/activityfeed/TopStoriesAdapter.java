/*
 * Shows a card with a nested list of top stories and a badge counting the unseen ones. Binding
 * treats the feed item's object as a list of TopStory and counts stories newer than the stored
 * last-viewed time, once per adapter. It then saves the current time as the new last-viewed time
 * and installs a new TopStoryItemsAdapter on the nested RecyclerView. The touch listener on that
 * list is attached once, in createViewHolder.
 */
package activityfeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.content.BadgeHelper;
import app.dispatch2.ViewBinder;
import app.listeners.TopStoriesTouchListener;
import app.profile.TopStoryItemsAdapter;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.jsonModels.TopStory;

import adapters.WrapperAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the top stories that are shown in the feed.
 */
public class TopStoriesAdapter extends FeedAdapter {

    public static class TopStoriesViewHolder extends FeedViewHolder {
        public final RecyclerView topStoriesList;



        public TopStoriesViewHolder(View view) {
            super(view);

            topStoriesList = view.findViewById(R.id.top_stories);
            TextView badge = view.findViewById(R.id.badge);
            CardView cardView = view.findViewById(R.id.card_view);
        }

    }

    public TopStoriesAdapter(WrapperAdapter wrapper, FragmentActivity activity) {
        super(wrapper, activity);
    }

    @Override
    public FeedViewHolder newViewHolder(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public TopStoriesViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_top_story, parent, false);
        TopStoriesViewHolder holder = new TopStoriesViewHolder(v);

        holder.topStoriesList.setOnTouchListener(new TopStoriesTouchListener(TopStoriesAdapter.this, holder, 1));

        return holder;
    }

    /**
     * Null until the first bind. Caching it keeps the badge stable on later binds, which would
     * otherwise count zero because the first bind moves the last-viewed time forward.
     */
    public Integer unseenCount;

    /**
     * With no stored time, or a stored 0, every story counts as unseen. Otherwise a story counts
     * when its first activity item was created after the stored time: a stored 1000 with stories
     * at 900, 1500 and 2000 gives 2. Each story needs at least one activity item with a created_at
     * date.
     */
    public static int countUnseenStories(List<TopStory> topStories) {
        long lastSeen = CoreApplication.instance.getPreferences().getLong("pref_viewed_friends_section", 0);
        if(lastSeen > 0) {
            int result = 0;

            for (TopStory topStory : topStories) {
                long storyTime = topStory.activityItems.get(0).getCreated_at().getTime();

                if (storyTime > lastSeen) {
                    result++;
                }
            }

            return result;
        } else {
            return topStories.size();
        }
    }

    public void bindTopStories(TopStoriesViewHolder holder, int position) {
        // The feed item's object must be an ArrayList of TopStory. The raw cast lets it pass
        // straight to countUnseenStories and TopStoryItemsAdapter.
        ArrayList objects = (ArrayList) getItem(position).getObject();

        // The count must be taken before the preference is overwritten with the current time;
        // otherwise no story would be newer than the stored time.
        if(unseenCount == null) {
            unseenCount = countUnseenStories(objects);

            // Reset time since user has seen the data.
            CoreApplication.instance.getPreferences().edit().putLong("pref_viewed_friends_section", System.currentTimeMillis()).apply();
        }

        objects.size();
        // The badge is set on the whole item view from the cached count, not from the list size.
        BadgeHelper.setBadgeCount(unseenCount, holder.itemView, false);

        TopStoryItemsAdapter topStoriesAdapter = new TopStoryItemsAdapter(activity, objects, new ViewBinder(TopStoriesAdapter.this, holder));
        holder.topStoriesList.setAdapter(topStoriesAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopStoriesViewHolder topStoriesViewHolder = (TopStoriesViewHolder) holder;
        bindTopStories(topStoriesViewHolder, position);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        TopStoriesViewHolder topStoriesViewHolder = (TopStoriesViewHolder) holder;
        bindTopStories(topStoriesViewHolder, position);
    }
}
