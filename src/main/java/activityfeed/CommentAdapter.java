/*
 * Renders one comment per row of an activity's comment thread, reading rows by position from the
 * public comments list. bindCommentHolder first decides whether the comment belongs to the
 * signed-in user. From that it sets the name label, edit link, avatar and name clicks, and which
 * of reply, copy, delete and report appear, both as swipe-revealed buttons and as long-press popup
 * entries. A long press hands the popup to CommentLongPressListener, and the chosen item reaches
 * the CommentActions host through CommentMenuListener. The reporting flag is read once, at
 * construction.
 */
package activityfeed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import images.ImageLoader;
import images.ImageRequest;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import adapters.WrapperAdapter;
import analytics.Analytics;
import app.ui.click.DispatchingClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.content.TextLinkifier;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends FeedAdapter {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Host for comment actions; CommentMenuListener casts it to CommentFeedActivity, so it must be
     * that activity.
     */
    public CommentActions actions;
    /**
     * The activity whose comments are listed; its subject_id decides whether others' comments
     * offer delete or report.
     */
    public ActivityItem activityItem;
    /**
     * Feature flag value read at construction; only the value 1 turns on the report button and
     * menu entry.
     */
    public long canReport;
    /**
     * Row source for this adapter; getItemCount returns its size instead of the base items list.
     */
    public List<CommentBasic> comments;
    public List<Long> likedCommentIds;

    public interface CommentActions {
    }

    public CommentAdapter(WrapperAdapter wrapperAdapter, FragmentActivity fragmentActivity, ActivityItem activityItem, CommentActions commentActions) {
        super(wrapperAdapter, fragmentActivity);
        this.likedCommentIds = new ArrayList<>();
        this.comments = new ArrayList<>();
        this.canReport = FeatureFlags.getInstance().getLong(FeatureKey.ugc_reporting);
        this.activityItem = activityItem;
        this.actions = commentActions;
    }

    /**
     * Caches the comment row's views so binding does no lookups. It is created only by
     * createViewHolder here, from feed_item_comment.
     */
    public static class CommentViewHolder extends FeedViewHolder {
        public final View commentSection;
        public final TextView commentText2;
        public final View copyTextButton;
        public final TextView dateText;
        public final View deleteButton;
        public final TextView editCommentText;
        public final View replyButton;
        public final View reportButton;
        /**
         * Field initializers run after super(view), so itemView is already set when these lookups
         * run.
         */
        public final ImageView avatarImage = (ImageView) this.itemView.findViewById(R.id.userImg);
        public final ImageView userTypeIcon = (ImageView) this.itemView.findViewById(R.id.userType_icon_img);
        public final SpannableTextView userNameView = (SpannableTextView) this.itemView.findViewById(R.id.userNameAndRatings);
        public final SwipeLayout swipeLayout = (SwipeLayout) this.itemView.findViewById(R.id.swipe_reveal_layout);
        /**
         * The swipe listener this holder last added, kept so a rebind can remove it first; without
         * that, a recycled row would pile up listeners and send one analytics event per stale
         * listener on each open.
         */
        private SwipeLayout.SwipeListener boundSwipeListener;

        public CommentViewHolder(View view) {
            super(view);
            this.commentText2 = (TextView) this.itemView.findViewById(R.id.comment_txt);
            this.dateText = (TextView) this.itemView.findViewById(R.id.datetime_txt);
            this.editCommentText = (TextView) this.itemView.findViewById(R.id.edit_comment_txt);
            this.commentSection = this.itemView.findViewById(R.id.comment_section);
            this.replyButton = this.itemView.findViewById(R.id.reply);
            this.copyTextButton = this.itemView.findViewById(R.id.copy_text);
            this.reportButton = this.itemView.findViewById(R.id.report);
            this.deleteButton = this.itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Binds the comment at position i, which indexes comments directly and must be in range. Every
     * bind resets all visibility and listeners, because the holder may still carry state from
     * another comment.
     */
    public void bindCommentHolder(CommentViewHolder commentViewHolder, int i) {
        boolean isOwnComment;
        WineImageBackend wineImageBackend;
        ImageVariations imageVariations;
        final CommentBasic commentBasic = this.comments.get(i);
        // A comment counts as the user's own only when its user id is positive and equals the
        // current user id; for example ids 42 and 42 match, while an id of 0 never does.
        if (commentBasic.user.getId() > 0 && commentBasic.user.getId().longValue() == CoreApplication.getUserId()) {
            isOwnComment = true;
        } else {
            isOwnComment = false;
        }
        if (isOwnComment) {
            // Own comments show the fixed "you" label and the edit link; other users get their
            // alias formatted into the user_name string, and the edit link is hidden.
            commentViewHolder.userNameView.setText(this.activity.getString(R.string.you_big_name));
            commentViewHolder.editCommentText.setVisibility(View.VISIBLE);
            commentViewHolder.editCommentText.setOnClickListener(new com.stripe.android.stripe3ds2.views.StoryCommentClickListener(this, commentBasic, 12));
        } else {
            commentViewHolder.userNameView.setText(String.format(this.activity.getString(R.string.user_name), commentBasic.user.getAlias()));
            commentViewHolder.editCommentText.setVisibility(View.GONE);
        }
        // Only others' avatars and names open something on click; own rows clear both listeners so
        // a recycled holder can't keep another row's handler.
        if (!isOwnComment) {
            commentViewHolder.avatarImage.setOnClickListener(new com.stripe.android.view.ListRowClickListener(this, commentBasic, 24));
            commentViewHolder.userNameView.setOnClickListener(new com.stripe.android.paymentsheet.FeedClickListener(this, commentBasic, 13));
        } else {
            commentViewHolder.avatarImage.setOnClickListener(null);
            commentViewHolder.userNameView.setOnClickListener(null);
        }
        String str = commentBasic.text;
        // Null or empty text hides the text view; otherwise the text is set and then linkified,
        // with the adapter's linkifyEnabled setting passed along.
        if (!TextUtils.isEmpty(str)) {
            commentViewHolder.commentText2.setText(str);
            TextLinkifier.getInstance().linkify(commentViewHolder.commentText2, this.linkifyEnabled);
            commentViewHolder.commentText2.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.commentText2.setVisibility(View.GONE);
        }
        // If formatting created_at throws NumberFormatException, the error is only logged and the
        // bind goes on; the date view's text and visibility are left as they were.
        try {
            commentViewHolder.dateText.setText(com.soltator.views.TextUtils.getTime(commentBasic.created_at, CoreApplication.defaultLocale, this.activity));
            commentViewHolder.dateText.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Log.e("g", "Exception: ", e);
        }
        // The badge is hidden first and shown only for featured users, so a recycled row never
        // keeps a badge from before.
        commentViewHolder.userTypeIcon.setVisibility(View.GONE);
        if (commentBasic.user.getIs_featured()) {
            commentViewHolder.userTypeIcon.setVisibility(View.VISIBLE);
            commentViewHolder.userTypeIcon.setBackgroundResource(R.drawable.badge_small_featured);
        }
        UserBackend userBackend = commentBasic.user;
        Uri uri = null;
        // The avatar comes from user.image.variations.small_square; a null at any step in that
        // chain leaves uri null and selects the placeholder.
        if (!(userBackend == null || (wineImageBackend = userBackend.image) == null || (imageVariations = wineImageBackend.variations) == null)) {
            uri = imageVariations.small_square;
        }
        // Loads the small square image deferred and center-cropped, with the profile
        // transformation and the user placeholder shown until it arrives.
        if (uri != null) {
            ImageRequest request = ImageLoader.getInstance().load(uri);
            request.placeholder(PicassoHelper.getUserPlaceholderImage());
            request.deferred = true;
            request.centerCrop();
            request.builder.transform(PicassoHelper.profileImageTransformation);
            request.into(commentViewHolder.avatarImage, null);
        } else {
            commentViewHolder.avatarImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }
        // Action listeners are set on every bind. All four buttons are then hidden and swiping
        // turned off; only the non-own branch below shows any of them again.
        commentViewHolder.replyButton.setOnClickListener(new DispatchingClickListener(this, commentBasic, 19));
        commentViewHolder.copyTextButton.setOnClickListener(new ClickHandler(this, commentViewHolder, 16));
        commentViewHolder.reportButton.setOnClickListener(new com.stripe.android.view.VintageLogClickListener(this, commentBasic, 17));
        commentViewHolder.deleteButton.setOnClickListener(new ClickDispatcher(this, commentBasic, 14));
        commentViewHolder.commentSection.setOnLongClickListener(null);
        commentViewHolder.replyButton.setVisibility(View.GONE);
        commentViewHolder.copyTextButton.setVisibility(View.GONE);
        commentViewHolder.reportButton.setVisibility(View.GONE);
        commentViewHolder.deleteButton.setVisibility(View.GONE);
        commentViewHolder.swipeLayout.setSwipeEnabled(false);
        SwipeLayout swipeLayout = commentViewHolder.swipeLayout;
        // Of all the callbacks, only onOpen does anything: it tracks a content-report event with
        // action "Swipe" and this comment's id.
        SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xVelocity, float yVelocity) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Swipe", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", commentBasic.id);
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }
        };
        // Removing the previous listener before adding the new one keeps exactly one listener per
        // holder.
        if (commentViewHolder.boundSwipeListener != null) {
            swipeLayout.removeSwipeListener(commentViewHolder.boundSwipeListener);
        }
        commentViewHolder.boundSwipeListener = swipeListener;
        swipeLayout.addSwipeListener(swipeListener);
        // Others' comments get reply and copy, swiping, and a popup. Delete is added when the
        // current user is the activity's subject; otherwise report is added only when canReport is
        // 1. So a row never offers both, and own comments get no popup and no swipe.
        if (!isOwnComment) {
            commentViewHolder.replyButton.setVisibility(View.VISIBLE);
            commentViewHolder.copyTextButton.setVisibility(View.VISIBLE);
            commentViewHolder.swipeLayout.setSwipeEnabled(true);
            // The popup is anchored to the whole row; gravity 17 is Gravity.CENTER.
            PopupMenu popupMenu = new PopupMenu(this.activity, commentViewHolder.itemView, 17);
            // Item ids 1 to 4 are the ids CommentMenuListener switches on; the order argument
            // repeats the id, so entries appear as reply, copy, then delete or report.
            popupMenu.getMenu().add(0, 1, 1, this.activity.getString(R.string.reply));
            popupMenu.getMenu().add(0, 2, 2, this.activity.getString(R.string.copy_text));
            if (this.activityItem.subject_id == CoreApplication.getUserId()) {
                commentViewHolder.deleteButton.setVisibility(View.VISIBLE);
                popupMenu.getMenu().add(0, 3, 3, this.activity.getString(R.string.delete));
            } else if (this.canReport == 1) {
                commentViewHolder.reportButton.setVisibility(View.VISIBLE);
                popupMenu.getMenu().add(0, 4, 4, this.activity.getString(R.string.report));
            }
            // The popup is built anew on each bind but shown only when the long-press listener
            // fires.
            commentViewHolder.commentSection.setOnLongClickListener(new CommentLongPressListener(this, commentBasic, popupMenu, commentViewHolder));
        }
    }

    @Override
    public FeedViewHolder newViewHolder(ViewGroup viewGroup, View view) {
        return null;
    }

    /**
     * Both bindViewHolder overloads cast to CommentViewHolder, so a holder of any other type
     * throws ClassCastException.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindCommentHolder((CommentViewHolder) viewHolder, i);
    }

    /**
     * Overrides the base createViewHolder, so rows here use feed_item_comment and never get the
     * like, count, comment or share wiring that FeedAdapter adds.
     */
    @Override
    public CommentViewHolder createViewHolder(ViewGroup viewGroup) {
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_comment, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.comments.size();
    }

    @Override
    public void bindViewHolder(FeedViewHolder feedViewHolder, int i) {
        bindCommentHolder((CommentViewHolder) feedViewHolder, i);
    }
}
