/*
 * Displays one user's story in the feed: image, author avatar, title, time and note text. Each
 * bind loads the story from the local DAO by the feed item's object_id, then loads its author by
 * the story's user id. A negative story id switches the row to its pending look. The inherited
 * itemListener selects the full-note mode, both at holder creation (image size) and at bind (which
 * note view is used).
 */
package activityfeed;

import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ImageLocations;
import app.content.TextLinkifier;
import app.dispatch2.MultiActionListener;
import app.listeners.ClickDispatcher;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import app.database.DaoSession;
import dateformat.TimeFormatter;

import adapters.WrapperAdapter;

public class StoryAdapter extends FeedAdapter {
    public static final int VIEW_TYPE = 0;

    public static class StoryViewHolder extends FeedViewHolder {
        public final ImageView imageView;
        public final SpannableTextView titleText;
        public final TextView actionTimeText;
        public final ImageView userImage;
        public final ImageView overflowButton;
        public final TextView noteText;
        public final View pendingView;
        public final ImageView featuredBadge;
        public final View noteContainer;
        public final TextView fullNoteText;


        public StoryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            userImage = view.findViewById(R.id.user_image);
            featuredBadge = view.findViewById(R.id.featured);
            overflowButton = view.findViewById(R.id.overflow);
            titleText = view.findViewById(R.id.title);
            actionTimeText = view.findViewById(R.id.action_time);
            noteText = view.findViewById(R.id.note);
            pendingView = view.findViewById(R.id.pending);
            noteContainer = view.findViewById(R.id.note_container);
            fullNoteText = view.findViewById(R.id.full_note);
        }
    }

    /**
     * Passed to PicassoHelper.loadBlurredImage on each bind where the image has a placeholder.
     */
    public final PicassoHelper.BlurCallback blurCallback;
    /**
     * Used by TextUtils.getTime to turn the feed item's occurred_at into the action time text.
     */
    public final TimeFormatter timeFormatter;

    public StoryAdapter(WrapperAdapter wrapper, FragmentActivity activity, PicassoHelper.BlurCallback blurCallback, TimeFormatter timeFormatter) {
        super(wrapper, activity);
        this.blurCallback = blurCallback;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        this.timeFormatter = timeFormatter;
    }

    @Override
    public FeedViewHolder newViewHolder(ViewGroup parent, View view) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_story, parent, true);
        final StoryViewHolder holder = new StoryViewHolder(view);
        // The share text inherited from FeedViewHolder is hidden on every story row.
        holder.shareText.setVisibility(View.GONE);

        // Both listeners are created once per holder and receive the holder itself, not a story,
        // so binding never has to set them again.
        holder.noteText.setOnClickListener(new ClickDispatcher(StoryAdapter.this, holder, 15));
        holder.imageView.setOnClickListener(new com.stripe.android.stripe3ds2.views.StoryCommentClickListener(StoryAdapter.this, holder, 13));

        // With an itemListener set, the image gets width 0 and wrap-content height. This is the
        // same mode in which bindStory shows the full note instead of the compact one.
        if(itemListener != null) {
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.imageView.setLayoutParams(layoutParams);
        }

        return holder;
    }

    /**
     * Runs the shared FeedAdapter binding first, so the base views are set even when the story
     * can't be found.
     */
    public void bindStory(StoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ActivityItemBase feedItem = getItem(position);

        // The feed item carries only object_id; the story itself comes from the local DAO. A
        // missing story ends the bind with only the shared views set.
        Story story = DaoSession.getStoryDao().load(feedItem.object_id);
        if(story == null) {
            return;
        }

        if (story.getWineImage() != null && story.getWineImage().getLocation() != null) {
            String imageUrl = story.getWineImage().getLocation().contains("file://") ? story.getWineImage().getLocation() : ImageLocations.toUrl(story.getWineImage().getLocation());

            // The image is only loaded when a placeholder exists. Otherwise imageView is cleared.
            if(story.getWineImage().getPlaceholder() != null) {
                PicassoHelper.loadBlurredImage(story.getWineImage().getPlaceholder().toString(), imageUrl, holder.imageView, blurCallback);
            } else {
                holder.imageView.setImageDrawable(null);
            }
        }

        User user = DaoSession.getUserDao().load(story.getUserId());

        // A negative story id hides the like toggle, comment text and overflow button and shows
        // the pending view; any other id does the reverse. The author check below sets the
        // overflow visibility again and overrides this one.
        if(story.getId() < 0) {
            holder.likeToggle.setVisibility(View.GONE);
            holder.commentText.setVisibility(View.GONE);
            holder.pendingView.setVisibility(View.VISIBLE);
            holder.overflowButton.setVisibility(View.GONE);
        } else {
            holder.likeToggle.setVisibility(View.VISIBLE);
            holder.commentText.setVisibility(View.VISIBLE);
            holder.pendingView.setVisibility(View.GONE);
            holder.overflowButton.setVisibility(View.VISIBLE);
        }

        // user is null here when the DAO has no such author, and bindAvatar receives it as it is.
        bindAvatar(activity, user, null, holder.featuredBadge, holder.userImage);

        String titleHtml;

        Resources resources = activity.getResources();

        // Another user's story gets a title with their alias that opens their profile when
        // clicked, and no overflow menu. The current user's story gets the own-story title and an
        // overflow menu of story actions.
        if (user != null && user.getId() != null) {
            if (user.getId() != CoreApplication.getUserId()) {
                titleHtml = resources.getString(R.string.feed_user_story_title, user.getAlias());

                holder.titleText.setClickable(true);
                holder.titleText.setOnTextClickedListener(new UserClickListener(StoryAdapter.this, user));
                
                holder.overflowButton.setVisibility(View.GONE);
            } else {
                titleHtml = resources.getString(R.string.feed_you_story_title);
                holder.titleText.setClickable(false);
                holder.titleText.setOnTextClickedListener(null);
                
                // A new PopupMenu is built on each bind with the story captured in its listener,
                // so the menu acts on the story currently bound to this holder.
                PopupMenu popupMenu = new PopupMenu(activity, holder.overflowButton, 0);
                popupMenu.getMenuInflater().inflate(R.menu.story_actions, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new MultiActionListener(StoryAdapter.this, story, 9));
                holder.overflowButton.setOnClickListener(new com.stripe.android.paymentsheet.ForwardingClickListener(popupMenu, 28));

                holder.overflowButton.setVisibility(View.VISIBLE);
            }

            holder.titleText.setText(titleHtml);
            holder.titleText.setVisibility(View.VISIBLE);

        } else {
            holder.overflowButton.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the title's space in the layout when the author is
            // unknown.
            holder.titleText.setVisibility(View.INVISIBLE);
            holder.titleText.setClickable(false);
            holder.titleText.setOnTextClickedListener(null);
        }

        // Set to an empty string when there is no time, so a recycled holder doesn't keep the
        // previous row's time.
        if(feedItem.occurred_at != null) {
            String time = TextUtils.getTime(feedItem.occurred_at, CoreApplication.defaultLocale, holder.actionTimeText.getContext(), timeFormatter);
            holder.actionTimeText.setText(time);
        } else {
            holder.actionTimeText.setText("");
        }

        // All three note views are hidden first, so a recycled holder shows no leftover note when
        // this story has no text.
        holder.noteContainer.setVisibility(View.GONE);
        holder.noteText.setVisibility(View.GONE);
        holder.fullNoteText.setVisibility(View.GONE);

        if(!android.text.TextUtils.isEmpty(story.getText())) {
            holder.noteContainer.setVisibility(View.VISIBLE);

            // Uses the same switch as newViewHolder: with an itemListener the full note view is
            // used, otherwise the compact one. Either view is linkified according to
            // linkifyEnabled.
            if (itemListener != null) {
                holder.fullNoteText.setVisibility(View.VISIBLE);
                holder.fullNoteText.setText(story.getText());
                TextLinkifier.getInstance().linkify(holder.fullNoteText, linkifyEnabled);
            } else {
                holder.noteText.setVisibility(View.VISIBLE);
                holder.noteText.setText(story.getText());
                TextLinkifier.getInstance().linkify(holder.noteText, linkifyEnabled);
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
        bindStory(storyViewHolder, position);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
        bindStory(storyViewHolder, position);
    }
}
