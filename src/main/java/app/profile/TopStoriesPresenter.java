/*
 * Holds one row of the top stories list and opens a story when asked. onStoryClicked hands the
 * story to openStory, which starts CommentFeedActivity with the id of the story's first activity
 * item under "activity_id". The activity given at construction is both the intent's context and
 * the one that starts it.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.ViewBinder;
import app.views.ViewBinder2Impl;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.jsonModels.TopStory;

// One story of the feed's top stories card; a tap opens the story's first activity.
public class TopStoriesPresenter extends RecyclerView.ViewHolder {
    public final FragmentActivity activity;
    public final ViewBinder binder;
    /**
     * binder, viewBinder and viewBinder2 all hold the one binder object passed to the constructor.
     */
    public final ViewBinder viewBinder;
    public final ViewBinder2Impl viewBinder2;

    public TopStoriesPresenter(View view, FragmentActivity activity, ViewBinder binder) {
        super(view);
        this.activity = activity;
        this.binder = binder;
        this.viewBinder = binder;
        this.viewBinder2 = binder;
    }

    public void onStoryClicked(TopStory story) {
        openStory(story);
    }

    public void openStory(TopStory story) {
        Intent intent = new Intent(activity, CommentFeedActivity.class);
        // Reads item 0, so the story needs at least one activity item; an empty list throws before
        // anything starts.
        intent.putExtra("activity_id", story.activityItems.get(0).id);
        activity.startActivity(intent);
    }
}
