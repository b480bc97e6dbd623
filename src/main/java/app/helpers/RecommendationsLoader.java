package app.helpers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

// Shows a page of recommendations that was added to the list's adapter at startPosition; null items mean the page could not load.
public final class RecommendationsLoader {
    static final int MAX_RETRIES = 3;

    public static void showItems(List newItems, int startPosition, AtomicInteger counter, RecyclerView list, View loadingView,
                                 View noInternetCard, int retryCount) {
        // A list in the middle of a layout pass can't take change notices: try again on the next frame.
        if (list.isComputingLayout() && retryCount < MAX_RETRIES) {
            list.post(new NextPageRunnable(newItems, startPosition, counter, list, loadingView, noInternetCard, retryCount));
            return;
        }
        loadingView.setVisibility(View.GONE);
        noInternetCard.setVisibility(newItems == null ? View.VISIBLE : View.GONE);
        if (newItems != null && list.getAdapter() != null) {
            counter.addAndGet(newItems.size());
            list.getAdapter().notifyItemRangeInserted(startPosition, newItems.size());
        }
    }
}
