package app.elbevik;

import app.screens.FeedSection;
import feed.MarketCardType;

// Puts a banner section's card at the row a feature flag gives, once
public class PlaceSectionTask implements Runnable {
    public final MerchFeedAdapter adapter;
    public final FeedSection section;
    public final int position;

    public PlaceSectionTask(MerchFeedAdapter adapter, FeedSection section, int position) {
        this.adapter = adapter;
        this.section = section;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.mainHandler.post(() -> {
            synchronized (adapter) {
                MarketCardType type = section.getSectionType();
                // The club banner and the mixed cases banner open the club the shop loaded, so they wait for one
                boolean ready = section == adapter.topListsSection || adapter.wishListSection.isLoaded;
                if (ready && !adapter.cards.contains(type) && position <= adapter.loadingPosition()) {
                    // The club banner's club is loaded ahead of its row and stays that row's item
                    Object loaded;
                    synchronized (section) {
                        loaded = section.items.isEmpty() ? null : section.items.remove(0);
                    }
                    adapter.insertCard(position, type, loaded);
                    adapter.notifyItemInserted(position);
                }
            }
        });
    }
}
