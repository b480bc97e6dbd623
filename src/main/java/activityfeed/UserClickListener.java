/*
 * Opens a fixed user's profile when a story title is clicked, passing the user's id and the
 * adapter's activity to StoryAdapter.openProfile. StoryAdapter creates one per bind, for other
 * users' titles.
 */
package activityfeed;

import android.view.View;

import app.callbacks.ClickCallback;

import com.soltator.databasemanager.vivinomodels.User;

public final class UserClickListener implements ClickCallback {
    public final StoryAdapter feedAdapter;
    public final User user;

    public UserClickListener(StoryAdapter storyAdapter, User user) {
        this.feedAdapter = storyAdapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        StoryAdapter storyAdapter = this.feedAdapter;
        storyAdapter.openProfile(storyAdapter.activity, this.user.getId());
    }
}
