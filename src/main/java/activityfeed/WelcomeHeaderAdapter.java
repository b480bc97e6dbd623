/*
 * Shows the welcome header with the user's first name, either a profile image or a wave image, and
 * two action buttons. createViewHolder sets the greeting from the stored first name and attaches
 * both button listeners. The name is therefore read only when a holder is created, not on each
 * bind. bindHeader picks the image from the stored logo URL.
 */
package activityfeed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.content.ViewClickListener;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.views.PicassoHelper;

import adapters.WrapperAdapter;

/**
 * Adapter for the welcome back text that is shown in the feed with the post photo and rate a wine buttons.
 */
public class WelcomeHeaderAdapter extends FeedAdapter {
    public static final int VIEW_TYPE = 0;

    public static class WelcomeHeaderViewHolder extends FeedViewHolder {
        public final ImageView userImage;
        public final ImageView waveImage;
        public final TextView welcomeText;
        public final View postPhotoButton;
        public final View rateAWineButton;

        public WelcomeHeaderViewHolder(View view) {
            super(view);
            userImage = view.findViewById(R.id.user_image);
            waveImage = view.findViewById(R.id.wave);
            welcomeText = view.findViewById(R.id.welcome_back_user);
            postPhotoButton = view.findViewById(R.id.post_photo);
            rateAWineButton = view.findViewById(R.id.rate_a_wine);
        }
    }

    public WelcomeHeaderAdapter(WrapperAdapter wrapper, FragmentActivity activity) {
        super(wrapper, activity);
    }

    public void bindHeader(WelcomeHeaderViewHolder holder) {
        // Both images are hidden first so exactly one of them ends up visible, even on a recycled
        // holder.
        holder.userImage.setVisibility(View.INVISIBLE);
        holder.waveImage.setVisibility(View.INVISIBLE);

        String userImageUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
        // TextUtils.isEmpty treats both a missing preference (null) and an empty string as no
        // image, which shows the wave instead.
        if(!TextUtils.isEmpty(userImageUrl)) {
            // Picasso resizes and center-crops to the view's size first, then runs the profile and
            // bordered transformations in the order they were added.
            RequestCreator request = Picasso.get().load(userImageUrl);
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(holder.userImage, null);
            // The image view is made visible at once, before the load started above has finished.
            holder.userImage.setVisibility(View.VISIBLE);
        } else {
            holder.waveImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public FeedViewHolder newViewHolder(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public WelcomeHeaderViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_header, parent, false);
        WelcomeHeaderViewHolder holder = new WelcomeHeaderViewHolder(v);

        // A missing first name falls back to an empty string, so the greeting is formatted without
        // a name.
        holder.welcomeText.setText(parent.getContext().getString(R.string.welcome_x, CoreApplication.instance
                .getPreferences().getString("pref_key_first_name", "")));

        holder.postPhotoButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.PostPhotoClickListener(WelcomeHeaderAdapter.this, 25));
        // Both listeners are built with this adapter and set once per holder.
        holder.rateAWineButton.setOnClickListener(new ViewClickListener(WelcomeHeaderAdapter.this, 1));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WelcomeHeaderViewHolder welcomeHeaderViewHolder = (WelcomeHeaderViewHolder) holder;
        bindHeader(welcomeHeaderViewHolder);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        WelcomeHeaderViewHolder welcomeHeaderViewHolder = (WelcomeHeaderViewHolder) holder;
        bindHeader(welcomeHeaderViewHolder);
    }
}
