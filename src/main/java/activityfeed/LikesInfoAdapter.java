/*
 * Renders one feed row of markup text naming who liked an activity item. createViewHolder inflates
 * the row, and both onBindViewHolder overloads cast the holder and hand it to bindLikes. bindLikes
 * joins names from the public likes list and, past four names, adds a count of the rest taken from
 * the item's statistics. The row appears only while likes is non-empty.
 */
package activityfeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ProfileLinkClickListener;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.views.SpannableTextView;

import adapters.WrapperAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the likes text that is shown in the feed.
 */
public class LikesInfoAdapter extends FeedAdapter {
    public static final int VIEW_TYPE = 0;

    public static class LikesViewHolder extends FeedViewHolder {
        public final SpannableTextView likesTextView;

        public LikesViewHolder(View view) {
            super(view);
            likesTextView = view.findViewById(R.id.likes_text_view);
        }
    }

    public ActivityItem activityItem;

    public LikesInfoAdapter(WrapperAdapter wrapper, FragmentActivity activity, ActivityItem activityItem) {
        super(wrapper, activity);

        this.activityItem = activityItem;
    }

    /**
     * Likes to list, in display order; bindLikes reads it, and getItemCount turns it into zero or
     * one row.
     */
    public List<LikeBasic> likes = new ArrayList<>();

    /**
     * Rebuilds the whole text on each bind and formats it into the liked_it string, so changes to
     * likes show on the next bind.
     */
    public void bindLikes(LikesViewHolder holder) {
        holder.likesTextView.setClickable(true);
        holder.likesTextView.setOnTextClickedListener(new ProfileLinkClickListener(this, 1));


        String users = "";
        for (int i = 0; i < likes.size(); ++i) {
            LikeBasic like = likes.get(i);
            String alias;

            // A like with id 0, or one from another user, gets a tag carrying the user id and
            // alias. Only a non-zero like by the current user is shown as the localized you, with
            // no user id.
            if (like.id == 0 || like.user.getId() != CoreApplication.getUserId()) {
                alias = "<big-name user_id='" + like.user.getId() + "'>" + like.user.getAlias() + "</big-name>";
            } else {
                alias = "<big-name>" + activity.getString(R.string.you) + "</big-name>";
            }

            // Joining rules, traced: one like gives A, two give A & B, three give A, B & C, and
            // four give A, B, C & D. With five or more, the fifth iteration appends the others tag
            // in place of E and stops.
            if (i == 0 || likes.size() == 1) {
                users += alias;
            } else {
                if (i == 1 && likes.size() == 2) {
                    users += "<book-light-13> & </book-light-13>" + alias;
                } else if (i == 2 && likes.size() == 3) {
                    users += "<book-light-13> & </book-light-13>" + alias;
                } else if (i == 3 && likes.size() == 4) {
                    users += "<book-light-13> & </book-light-13>" + alias;
                } else if (i > 3) {
                    int others;

                    //noinspection ConstantConditions
                    int likes_count = activityItem.statistics != null ? activityItem.statistics.getLikes_count() : likes.size();
                    // Accommodate for any issues where the likes count does not match the actual likes array
                    likes_count = likes_count <= likes.size() ? likes.size() : likes_count;

                    // The four named users are subtracted from the larger of the reported count
                    // and the list size. For example, 10 reported with 6 in the list gives 6
                    // others, while 3 reported with 5 in the list falls back to 5 and gives 1.
                    others = likes_count - 4;
                    users += "<book-light-13> & </book-light-13>" + "<big-name user_id='others'>" + others + " " + activity.getString(R.string.others) + " </big-name>";
                    // Ends the loop so no further names follow the others tag.
                    break;
                } else {
                    users += ", " + alias;
                }


            }
        }

        holder.likesTextView.setText(activity.getString(R.string.liked_it, users));
    }

    @Override
    public FeedViewHolder newViewHolder(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public LikesViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_comment_like_info, parent, false);
        return new LikesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLikes((LikesViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return likes.size() > 0 ? 1 : 0;
    }
    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        LikesViewHolder likesViewHolder = (LikesViewHolder) holder;
        bindLikes(likesViewHolder);
    }
}
