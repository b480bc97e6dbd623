/*
 * Acts as the feed's progress row. Each bind pulls the next card type from the adapter's cardOrder
 * and runs that section's load on the adapter's executor. The outcome goes back to the main thread
 * through the adapter's mainHandler: a result is posted to this band's controller, and a failure
 * goes to the adapter. Only one load runs at a time.
 */
package app.market.band;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.background.ActionRunnable;
import app.callbacks.LoadCallback;
import app.elbevik.MerchFeedAdapter;
import app.elbevik.MerchFeedController;
import app.listeners.DispatchRunnable;
import app.screens.FeedSection;
import feed.MarketCardType;

// The feed's loading footer: once shown, it loads the next card of the order in its place
public class LoadingBand extends FeedSection {
    /**
     * Gets the feed as its adapter in the constructor and is the target of every result posted
     * from a load.
     */
    public final MerchFeedController controller = new MerchFeedController();
    public boolean loading;

    public LoadingBand(MerchFeedAdapter feed) {
        super(feed);
        controller.adapter = feed;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.LOADING;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchFeedAdapter feed = controller.adapter;
        MarketCardType type;
        // Locking on the feed makes the check and the removal one step, so two binds cannot both
        // take the same card type.
        synchronized (feed) {
            if (loading || feed.cardOrder.isEmpty()) {
                return;
            }
            loading = true;
            // Takes the head of the order. Example: with [BAZOOKA, EXPLORE] it loads BAZOOKA and
            // leaves [EXPLORE] for the next bind.
            type = feed.cardOrder.remove(0);
        }
        // The cast needs the section registered under this type to be a FeedSection.
        FeedSection section = (FeedSection) feed.sectionsByType.get(type);
        // Section loads can block on network calls (SuperCardBand and TopListBand call execute()),
        // so they run off the main thread.
        feed.executor.execute(() -> {
            try {
                section.load(new LoadCallback() {
                    @Override
                    public void onLoaded(Object result) {
                        // Cleared on the worker thread before the result is posted, so the next
                        // bind may start the following card.
                        loading = false;
                        feed.mainHandler.post(new ActionRunnable(controller, type, new Object[]{result}, 7));
                    }

                    @Override
                    public void onSuccess() {
                        onLoaded(null);
                    }

                    @Override
                    public void onError() {
                        loading = false;
                        feed.mainHandler.post(new DispatchRunnable(feed, 20));
                    }
                });
            } catch (Exception e) {
                loading = false;
                feed.mainHandler.post(new DispatchRunnable(feed, 20));
            }
        });
    }
}
