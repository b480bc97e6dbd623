/*
 * Shows a takeover item in the explore_band layout. Each bind loads the item's image into the
 * background, sets its description as the title and fills the row's horizontal list with the
 * item's vintages through a new VintageAdapter.
 */
package app.market.band;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapter.VintageAdapter;
import analytics.Analytics.AnalyticsEvent;
import app.content.MerchantSearchSource;
import app.screens.FeedSection;
import app.elbevik.MerchFeedAdapter;
import explore.ExploreUriTask;
import feed.MarketCardType;
import images.ImageLoader;
import soltator.web.app.R;

// The takeover card: its picture and text over the wines its explore search found
public class TakeOverExploreBand extends FeedSection {
    public final FragmentActivity activity;

    public TakeOverExploreBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.TAKE_OVER_EXPLORE;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Reuses MerchandizingWineBand's campaign holder; bindViewHolder casts back to it, so both
        // must keep the same holder type.
        return new MerchandizingWineBand.CampaignViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.explore_band, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchandizingWineBand.CampaignViewHolder row = (MerchandizingWineBand.CampaignViewHolder) holder;
        // The cast needs this band's items to be ExploreUriTask.TakeOver objects.
        ExploreUriTask.TakeOver card = (ExploreUriTask.TakeOver) getItem(position);
        // A null image cancels any pending load and clears the view
        ImageLoader.get().load(card.image).into(row.backgroundImage, null);
        ((TextView) row.itemView.findViewById(R.id.title)).setText(card.description);
        // A new adapter on every bind, tagged with the MARKET_ACTION_BAND event, the
        // MERCH_WINE_BAND source and this band's card type.
        VintageAdapter adapter = new VintageAdapter(activity, AnalyticsEvent.MARKET_ACTION_BAND,
                MerchantSearchSource.MERCH_WINE_BAND, false, getSectionType());
        adapter.setVintages(card.vintages);
        // Replacing the adapter means a recycled row no longer shows the wines of the takeover it
        // held before.
        row.vintageList.setAdapter(adapter);
    }
}
