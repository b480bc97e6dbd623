package app.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapters.WrapperAdapter;
import app.config.BandConfig;
import feed.MarketCardType;

// A feed card of its own layout; its card type is the feedback a signal on it names
public abstract class BandCard extends FeedSection {

    public BandCard(BandConfig feed) {
        super((WrapperAdapter) feed);
    }

    public abstract MarketCardType getFeedbackAction();

    @Override
    public MarketCardType getSectionType() {
        return getFeedbackAction();
    }

    public View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }
}
