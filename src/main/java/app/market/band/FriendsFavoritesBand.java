package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;

public class FriendsFavoritesBand extends MixedCasesBanner {
    public final FragmentActivity activity;
    public boolean isLoaded;

    public FriendsFavoritesBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }
}
