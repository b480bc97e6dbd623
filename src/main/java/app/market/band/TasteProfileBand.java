package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;

// A band about the user's taste profile; its picture opens the profile
public abstract class TasteProfileBand extends FeedSection {
    public final FragmentActivity activity;

    public TasteProfileBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }
}
