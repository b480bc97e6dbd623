/*
 * Opens the profile of a fixed user id through the adapter's openProfile, using the context
 * captured at creation; FeedAdapter.bindAvatar attaches it only to avatars of users other than the
 * current one.
 */
package activityfeed;

import android.content.Context;
import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final Context context;
    public final long userId;

    public ProfileClickListener(FeedAdapter adapter, Context context, long userId) {
        this.adapter = adapter;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.openProfile(this.context, this.userId);
    }
}
