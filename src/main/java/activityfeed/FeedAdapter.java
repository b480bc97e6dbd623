/*
 * Base for activity-feed list adapters. It holds the feed items, the host FragmentActivity and the
 * wrapping adapter, and it builds and binds the like, comment, share and count footer of each row.
 * createViewHolder inflates the base row and asks the subclass, through newViewHolder, for a
 * holder over the content frame, then wires the like toggle and the click listeners.
 * bindViewHolder refreshes the like state and counts from the local database by item id. Item
 * access, the item count and position mapping are synchronized on the adapter.
 */
package activityfeed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import images.ImageLoader;
import images.ImageRequest;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;
import app.ui.click.DispatchingClickListener;
import app.database.DaoSession;

public abstract class FeedAdapter<T extends FeedAdapter.FeedViewHolder> extends BaseAdapter2<T> {
    public static final int DEFAULT_TYPE = 0;
    public final FragmentActivity activity;
    public FeedCallback callback;
    public final WrapperAdapter innerAdapter;
    /**
     * When either of these flags is set, bindViewHolder hides the like and comment counts.
     */
    public boolean isCountsHidden = false;
    public boolean isReadOnly = false;
    /**
     * Passed to TextLinkifier by subclasses when they set text.
     */
    public boolean linkifyEnabled;
    public ItemListener itemListener;
    /**
     * Backing list of feed items, with an initial capacity of 50; reads go through the
     * synchronized accessors.
     */
    public final List<ActivityItem> items = new ArrayList<>(50);

    /**
     * Looks up the footer views shared by all feed rows. A layout without a given id leaves that
     * field null, which is why bindViewHolder checks likeToggle and the count views before using
     * them.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public final TextView commentText;
        public final TextView commentsCountText;
        public final TextView likesCountText;
        public final ToggleButton likeToggle;
        public final TextView shareText;
        public final ToggleButton wishlistToggle;

        public FeedViewHolder(View view) {
            super(view);
            this.commentText = (TextView) view.findViewById(R.id.comment);
            this.shareText = (TextView) view.findViewById(R.id.share);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.content);
            this.likeToggle = (ToggleButton) view.findViewById(R.id.like);
            this.wishlistToggle = (ToggleButton) view.findViewById(R.id.wishlist);
            this.commentsCountText = (TextView) view.findViewById(R.id.comments);
            this.likesCountText = (TextView) view.findViewById(R.id.likes);
        }
    }

    public FeedAdapter(WrapperAdapter wrapperAdapter, FragmentActivity fragmentActivity) {
        super(wrapperAdapter);
        this.innerAdapter = wrapperAdapter;
        this.activity = fragmentActivity;
    }

    /**
     * Returns the backing list itself, so a caller's changes show up in the adapter; the lock
     * covers only the return.
     */
    public synchronized List<ActivityItem> getItems() {
        return this.items;
    }

    /**
     * Maps an outer position to this adapter's index through the wrapping adapter. An empty
     * wrapper gives 0, and so does any exception, which is also logged and reported through
     * CoreApplication.
     */
    public synchronized int toItemIndex(int i) {
        try {
            if (this.innerAdapter.getItemCount() == 0) {
                return 0;
            }
            return this.innerAdapter.getInnerPosition(i);
        } catch (Exception e) {
            Log.e("d", "Exception", e);
            CoreApplication.instance.logException(e);
            return 0;
        }
    }

    @Override
    public T createViewHolder(ViewGroup viewGroup) {
        // Inflates the shared row and gives the subclass the content frame plus the whole row to
        // build its holder from.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_base, viewGroup, false);
        T newViewHolder = newViewHolder((ViewGroup) inflate.findViewById(R.id.content), inflate);
        newViewHolder.likeToggle.setOnCheckedChangeListener(new LikeToggleListener(this, newViewHolder));
        // One listener instance is shared by the likes and comments count views.
        com.stripe.android.view.ListRowClickListener countsClickListener = new com.stripe.android.view.ListRowClickListener(this, newViewHolder, 23);
        newViewHolder.likesCountText.setOnClickListener(countsClickListener);
        newViewHolder.commentsCountText.setOnClickListener(countsClickListener);
        newViewHolder.commentText.setOnClickListener(new com.stripe.android.paymentsheet.FeedClickListener(this, newViewHolder, 12));
        newViewHolder.shareText.setOnClickListener(new DispatchingClickListener(this, newViewHolder, 18));
        return newViewHolder;
    }

    /**
     * Binds a user avatar and featured badge. The id comes from userVintage when it has a nonzero
     * user_id, otherwise from user, otherwise 0; for example a vintage with user_id 0 and a user
     * with id 7 gives 7.
     */
    public void bindAvatar(Context context, User user, UserVintage userVintage, View view, ImageView imageView) {
        long userId;
        Uri uri;
        if (userVintage == null || userVintage.getUser_id() == 0) {
            if (user == null || user.getId() == null) {
                userId = 0;
            } else {
                userId = user.getId().longValue();
            }
        } else {
            userId = userVintage.getUser_id();
        }
        boolean isCurrentUser = true;
        if (userId != CoreApplication.getUserId()) {
            isCurrentUser = false;
        }
        // A nonzero id uses the user's large image variation, shows the badge view only for
        // featured users, and opens the profile on click unless the id is the current user's. An
        // id of 0 hides the badge, clears the click and uses the placeholder.
        if (userId != 0) {
            if (user == null || user.getWineImage() == null || user.getWineImage().getVariation_large() == null) {
                uri = null;
            } else {
                uri = user.getWineImage().getVariation_large();
            }
            if (user == null || !user.getIs_featured()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            if (!isCurrentUser) {
                imageView.setOnClickListener(new ProfileClickListener(this, context, userId));
            } else {
                imageView.setOnClickListener(null);
            }
        } else {
            view.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
            uri = null;
        }
        if (uri != null) {
            ImageRequest request = ImageLoader.getInstance().load(uri);
            request.builder.transform(PicassoHelper.profileImageTransformation);
            request.deferred = true;
            request.centerCrop();
            request.into(imageView, null);
            return;
        }
        // Reached whenever no image uri was found, including the id 0 case.
        imageView.setImageResource(R.drawable.ic_user_placeholder_round);
    }

    /**
     * Shows the offline notice dialog. An existing dialog with the same tag is removed in the same
     * transaction, so at most one is shown, and the transaction is added to the back stack.
     */
    public final void showOfflineNotice() {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment previous = this.activity.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog");
        if (previous != null) {
            transaction.remove(previous);
        }
        transaction.addToBackStack(null);
        NotificationDialogFragment.newInstance(this.activity.getString(R.string.no_internet_connection), this.activity.getString(R.string.you_cannot_like_and_comment_offline), 1000).show(transaction, "commonnotificationDialog");
    }

    /**
     * Starts the comment screen by class name, passing the activity id under "activity_id".
     */
    public void openComments(Context context, long activityId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    /**
     * Starts the profile screen by class name, passing the user id under "arg_user_id".
     */
    public void openProfile(Context context, long userId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.profile.UserProfileActivity");
        intent.putExtra("arg_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public synchronized int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(T holder, int i) {
        bindViewHolder(holder, i);
    }

    /**
     * Looks the item up by i directly, without toItemIndex. Loaded rows are written back onto the
     * item, so later reads of user_context and statistics see the database state.
     */
    @Override
    public void bindViewHolder(T holder, int i) {
        ActivityItemBase item = getItem(i);
        if (holder.likeToggle != null) {
            UserContext userContext = DaoSession.getUserContextDao().load(item.id);
            item.user_context = userContext;
            boolean isLiked = false;
            // Liked means a like id is present and is not -1. This setChecked does not send a
            // request, because LikeToggleListener acts only on pressed buttons.
            if (userContext != null && userContext.getLike_id() != null && item.user_context.getLike_id().longValue() != -1) {
                isLiked = true;
            }
            holder.likeToggle.setChecked(isLiked);
        }
        if (!(holder.likesCountText == null || holder.commentsCountText == null)) {
            ActivityStatistics statistics = DaoSession.getActivityStatisticsDao().load(item.id);
            item.statistics = statistics;
            // Both counts are hidden when a flag is set, no statistics exist, or both counts are
            // at most 0. For example, 0 likes and 3 comments shows both views, with the likes view
            // reading "0".
            if (this.isCountsHidden || this.isReadOnly || statistics == null || (statistics.getLikes_count() <= 0 && item.statistics.getComments_count() <= 0)) {
                holder.likesCountText.setVisibility(View.GONE);
                holder.commentsCountText.setVisibility(View.GONE);
                return;
            }
            holder.likesCountText.setVisibility(View.VISIBLE);
            holder.commentsCountText.setVisibility(View.VISIBLE);
            holder.likesCountText.setText(String.valueOf(item.statistics.getLikes_count()));
            holder.commentsCountText.setText(String.valueOf(item.statistics.getComments_count()));
        }
    }

    public synchronized ActivityItem getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Subclasses build their holder from the row's content frame and the inflated row.
     */
    public abstract T newViewHolder(ViewGroup viewGroup, View view);

    public interface FeedCallback {
    }

    public interface ItemListener {
    }
}
