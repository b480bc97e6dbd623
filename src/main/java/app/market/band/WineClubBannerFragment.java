/*
 * A feed section for the wine club banner card. When a holder is created, it inflates the banner
 * layout and hooks a surface listener onto the video texture. On each bind, it marks itself
 * visible and wires the open and preview clicks. The mediaPlayer and isLoaded fields are not set
 * in this class; the surface listener receives this section together with the holder.
 */
package app.market.band;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ViewClickListener;
import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;
import app.ui.actions2.ActionClickListener;
import feed.MarketCardType;
import soltator.web.app.R;

// The wine club banner with its looping video, placed at the position a feature flag gives; its first item is the
// club, which the shop loads with its data
public class WineClubBannerFragment extends FeedSection {
    /**
     * Derived from the enum ordinal, so the view type changes if the order of the MarketCardType
     * constants changes.
     */
    public static final int VIEW_TYPE = MarketCardType.WINE_CLUB_BANNER.ordinal();
    public final FragmentActivity activity;
    public final Context context;
    public MediaPlayer mediaPlayer;
    public boolean isLoaded;
    public boolean isVisible;

    public WineClubBannerFragment(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
        // The activity doubles as the context, so context and activity always refer to the same
        // object.
        this.context = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.WINE_CLUB_BANNER;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself;
        // the surface listener is set once per holder here, so a recycled holder keeps the
        // listener built for it.
        BannerViewHolder holder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_club_banner, parent, false));
        ((TextureView) holder.itemView.findViewById(R.id.video)).setSurfaceTextureListener(new VideoSurfaceListener(this, holder));
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // isVisible is only ever set to true here; nothing in this class clears it.
        isVisible = true;
        // Click listeners are rebuilt on every bind; the integer arguments are passed unchanged to
        // the listener constructors.
        holder.itemView.findViewById(R.id.open).setOnClickListener(new ActionClickListener(this, 8));
        holder.itemView.findViewById(R.id.preview).setOnClickListener(new ViewClickListener(this, 15));
    }

    /**
     * A plain holder with no cached views, so bind looks each view up through
     * itemView.findViewById every time.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
