package binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.TypedSectionAdapter;
import analytics.Analytics;
import app.screens.FeedSection;

/**
 * A band of the market feed: a section of the feed adapter that shows its items as one card.
 */
public abstract class BandBinder extends FeedSection {
    public final TypedSectionAdapter manager;

    public BandBinder(TypedSectionAdapter manager) {
        super(manager);
        this.manager = manager;
    }

    // The band's name in tracking.
    public abstract String getAnalyticsName();

    // The feed the band is shown in.
    public Object getHost() {
        return manager;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public void trackImpression(int position, Serializable[] properties) {
        List<Object> params = new ArrayList<>(Arrays.asList("Band type", getAnalyticsName(), "Position of the band", position));
        params.addAll(Arrays.asList(properties));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, params.toArray());
    }
}
