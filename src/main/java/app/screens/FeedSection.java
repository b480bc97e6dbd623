package app.screens;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;
import analytics.Analytics;
import app.callbacks.LoadCallback;
import feed.MarketCardType;

// A section of the shop feed: the rows of one card type, each row showing one of its items
public abstract class FeedSection extends BaseAdapter2<RecyclerView.ViewHolder> {
    public final List items = new ArrayList();

    public FeedSection(WrapperAdapter adapter) {
        super(adapter);
    }

    public abstract MarketCardType getSectionType();

    // Loads the section's rows off the main thread; a section with nothing to load has none to show
    public void load(LoadCallback callback) throws IOException {
        callback.onError();
    }

    public String getBandId() {
        return getSectionType().name();
    }

    public String getBandType() {
        return getBandId();
    }

    public void trackBandShown(int position, String key, Serializable value) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", getBandType(), "Position of the band", position, key, value);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
