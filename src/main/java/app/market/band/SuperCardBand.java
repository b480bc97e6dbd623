package app.market.band;

import androidx.fragment.app.FragmentActivity;

import app.config.BandConfig;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import feed.MarketCardType;

// A super card: one wine offer under a headline; its card type names the signals given on it
public abstract class SuperCardBand extends CardModels {
    public final FragmentActivity activity;

    public SuperCardBand(BandConfig feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    public abstract MarketCardType getFeedbackAction();

    public abstract String getHeadline();

    public abstract String getTitle();

    @Override
    public MarketCardType getSectionType() {
        return getFeedbackAction();
    }

    public boolean isFeatureEnabled(FeatureKey key) {
        return FeatureFlags.getInstance().getLong(key) != 0;
    }
}
