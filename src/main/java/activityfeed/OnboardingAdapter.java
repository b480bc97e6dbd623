/*
 * Shows a feed card listing social-media ways to find friends. createViewHolder inflates the card
 * and fills a nested SocialMediaAdapter with three icon-and-label entries, each given a click
 * listener built with this adapter, so the list is assembled once per holder. Neither
 * onBindViewHolder overload changes anything per position. launchFindFriends opens the
 * find-friends screen with one flag set.
 */
package activityfeed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.SocialMediaAdapter;
import app.ui.click.ActionClickListener;

import soltator.web.app.R;

import adapters.WrapperAdapter;

/**
 * Adapter for the onboarding item that is shown in the feed with the social media options for finding friends.
 */
public class OnboardingAdapter extends FeedAdapter {
    public static final int VIEW_TYPE = 0;

    public static class OnboardingViewHolder extends FeedViewHolder {
        public RecyclerView socialMediaList;

        public OnboardingViewHolder(View view) {
            super(view);

            socialMediaList = view.findViewById(R.id.social_media);
        }
    }

    public OnboardingAdapter(WrapperAdapter wrapper, FragmentActivity activity) {
        super(wrapper, activity);

    }

    @Override
    public FeedViewHolder newViewHolder(ViewGroup parent, View view) {
        return null;
    }

    /**
     * Starts the activity by its class name string, so this compiles without a reference to that
     * class. The activity must still be declared in the manifest, or startActivity throws. The
     * caller's extraName is added as a boolean extra set to true.
     */
    public final void launchFindFriends(String extraName) {
        Intent result = new Intent();
        result.setClassName(activity, "com.soltator.activities.FindFriendsActivity");
        result.putExtra(extraName, true);
        activity.startActivity(result);
    }

    @Override
    public OnboardingViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_onboarding, parent, false);
        final OnboardingViewHolder holder = new OnboardingViewHolder(v);

        SocialMediaAdapter socialMediaAdapter = new SocialMediaAdapter(activity);
        SocialMediaAdapter.SocialMediaItem socialMediaItem = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_facebook_selected_24dp, R.string.facebook,
                new com.stripe.android.stripe3ds2.views.ReviewClickListener(this, 24));
        socialMediaAdapter.items.add(socialMediaItem);

        socialMediaItem = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_twitter_selected_24dp, R.string.twitter,
                new com.stripe.android.stripe3ds2.views.FriendsClickListener(this, 26));
        socialMediaAdapter.items.add(socialMediaItem);

        socialMediaItem = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_gmail_selected_24pt, R.string.gmail, new ActionClickListener(this, 24));
        socialMediaAdapter.items.add(socialMediaItem);

        // The nested list is configured here rather than on bind, so recycled holders keep the
        // same three entries.
        holder.socialMediaList.setAdapter(socialMediaAdapter);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind here, because all content was set in createViewHolder.
        OnboardingViewHolder onboardingViewHolder = (OnboardingViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        OnboardingViewHolder onboardingViewHolder = (OnboardingViewHolder) holder;
    }
}
