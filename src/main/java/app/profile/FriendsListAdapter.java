/*
 * Shows each user's alias with a follow button whose label, background and text colour follow the
 * relationship: following, requested, or neither. A tap on any button runs a FollowButtonHandler,
 * built with this adapter and the tapped view, through RequestExecutor; the bound position rides
 * on the button's tag. FollowCounter changes one static count shared by every adapter instance,
 * while each instance keeps its own FollowTracker.
 */
package app.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import app.content.RequestExecutor;
import friends.FollowButtonHandler;
import soltator.web.app.R;

// Users, each with a follow button that follows, unfollows or asks to follow them.
public class FriendsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Follows made since they were last reported.
    public static int followCount;
    public final Context context;
    public final List<UserBackend> users;
    /**
     * Per-instance object, but its methods change the static followCount, so every instance
     * updates one shared count.
     */
    public final FollowCounter db = new FollowCounter();
    public final FollowTracker tracker = new FollowTracker();
    public final int padding;

    public static class FollowCounter {
        /**
         * Counts once per call; the id is not stored, so following the same user twice counts 2.
         */
        public void followUser(long userId) {
            followCount++;
        }

        public void unfollowUser(long userId) {
            // Clamped at zero: an unfollow with nothing counted leaves 0, not -1.
            followCount = Math.max(0, followCount - 1);
        }

        /**
         * Sends the count it is given, not followCount, and resets nothing.
         */
        public void reportFollowCount(int count) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Followings", count, "Channel", "Friends list");
        }
    }

    // The users followed or asked for on this list.
    public static class FollowTracker {
        final Map<Long, Integer> users = new HashMap<>();

        public void add(long userId, int times) {
            // merge adds to an existing total: add(7, 1) twice leaves 2 for user 7 in one entry.
            users.merge(userId, times, Integer::sum);
        }

        public void remove(long userId) {
            users.remove(userId);
        }

        /**
         * Counts distinct users, not the summed times; the example above gives 1.
         */
        public int count() {
            return users.size();
        }
    }

    public FriendsListAdapter(Context context, List<UserBackend> users) {
        this.context = context;
        this.users = users;
        // Read once here and reused as the horizontal padding on every bind.
        this.padding = context.getResources().getDimensionPixelSize(R.dimen.follow_button_padding);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.friends_list_item, parent, false);
        Button follow = row.findViewById(R.id.btnFollow);
        // Set once per created row, so the handler gets only the view; the position is written to
        // the button's tag under R.id.position on each bind.
        follow.setOnClickListener(v -> RequestExecutor.execute(context, new FollowButtonHandler(this, v)));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserBackend user = users.get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(user.getAlias());
        Button follow = holder.itemView.findViewById(R.id.btnFollow);
        // Rewritten on every bind, since a recycled row's button may now belong to another user.
        follow.setTag(R.id.position, position);
        // A null relationship or a null flag counts as false.
        boolean following = user.relationship != null && Boolean.TRUE.equals(user.relationship.getIs_followed_by_me());
        boolean requested = user.relationship != null && Boolean.TRUE.equals(user.relationship.getFollow_requested());
        // Following wins over requested when both flags are true.
        follow.setText(following ? R.string.following : requested ? R.string.requested_with_ellipsis : R.string.follow);
        follow.setBackgroundResource(following || requested ? R.drawable.buy_button_non_inset_shape : R.drawable.follow_hollow_button_shape);
        follow.setTextColor(context.getResources().getColor(following || requested ? R.color.glass_bright : R.color.cash));
        // Applied after setBackgroundResource, since setting a background can replace a view's
        // padding with the drawable's.
        follow.setPadding(padding, 0, padding, 0);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
