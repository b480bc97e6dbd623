/*
 * Scroll listener for one top-list band. When scrolling settles, it saves the first visible row
 * under the band's position in card.scrollPositions and advances card.loadMoreState, a counter
 * shared on the TopListBand, posting end-reached events through EventBus. While scrolling, it
 * fades holder.fadeView as the horizontal offset grows.
 */
package app.market.band;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.events.TopListEndReachedEvent;

public class BandScrollListener extends RecyclerView.OnScrollListener {

    public final TopListBand.TopListViewHolder holder;
    public final TopListBand card;
    public final int position;
    public float scrollOffset = 0f;

    public BandScrollListener(TopListBand card, TopListBand.TopListViewHolder holder, int pos) {
        this.card = card;
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (holder.recyclerView.getAdapter() != null) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Both layout managers are cast to LinearLayoutManager, so the band lists must use
                // one or this line throws.
                int visiblePositionY = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                card.scrollPositions.put(position, visiblePositionY);
                int visiblePositionYX = ((LinearLayoutManager) holder.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // With 10 items, a last visible position of 9 means the end is showing.
                if (visiblePositionYX == holder.recyclerView.getAdapter().getItemCount() - 1) {
                    // Reaching the end posts once without, then once with the flag set
                    if (card.loadMoreState == 0) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new TopListEndReachedEvent(false));
                        card.loadMoreState = 1;
                    } else if (card.loadMoreState == 1) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new TopListEndReachedEvent(true));
                        card.loadMoreState = 2;
                    }
                } else {
                    // Leaving the end resets the counter, so the next arrival at the end posts
                    // both events again.
                    card.loadMoreState = 0;
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollOffset += dx;
        // Offset is capped at one view width: width 200 and offset 50 give 0.25, so alpha is 0.75;
        // at 200 or more the view is fully transparent.
        float scroll = Math.min(scrollOffset / holder.fadeView.getWidth(), 1.0f);
        holder.fadeView.setAlpha(1 - scroll);
        int offset = (int) (scroll * holder.fadeView.getWidth());
    }
}
