package app.market.band;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;
import feed.MarketCardType;

// The wine club banner with its looping video, placed at the position a feature flag gives
public class WineClubBannerFragment extends FeedSection {
    public static final int VIEW_TYPE = MarketCardType.WINE_CLUB_BANNER.ordinal();
    public final FragmentActivity activity;
    public final Context context;
    public MediaPlayer mediaPlayer;
    public boolean isLoaded;
    public boolean isVisible;

    public WineClubBannerFragment(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.WINE_CLUB_BANNER;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
