/*
 * Turns a list of top stories into plain one-line text rows. Each row shows the story's type and
 * gets a ClickHandler built from its holder, its story and the kind 2. Holders are
 * TopStoriesPresenter objects carrying the same activity and binder this adapter was built with.
 * The list is read on every call, so changes to it need a notify call.
 */
package app.profile;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.ViewBinder;
import app.listeners.ClickHandler;

import com.soltator.jsonModels.TopStory;

import java.util.ArrayList;

// The stories inside the feed's top stories card.
public class TopStoryItemsAdapter extends RecyclerView.Adapter<TopStoriesPresenter> {
    public final FragmentActivity activity;
    public final ArrayList<TopStory> stories;
    public final ViewBinder binder;

    public TopStoryItemsAdapter(FragmentActivity activity, ArrayList<TopStory> stories, ViewBinder binder) {
        this.activity = activity;
        // Keeps the caller's list itself; the count and binding read it on each call.
        this.stories = stories;
        this.binder = binder;
    }

    @Override
    public TopStoriesPresenter onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1's root is a TextView, which the cast in onBindViewHolder relies on.
        return new TopStoriesPresenter(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false), activity, binder);
    }

    @Override
    public void onBindViewHolder(TopStoriesPresenter holder, int position) {
        TopStory story = stories.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(story.type));
        // A new listener is set on each bind, replacing the one left from the holder's previous
        // story.
        holder.itemView.setOnClickListener(new ClickHandler(holder, story, 2));
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }
}
