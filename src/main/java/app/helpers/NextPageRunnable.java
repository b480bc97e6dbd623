/*
 * Captures the arguments of one RecommendationsLoader.showItems call so it can be queued as a
 * Runnable and run later as a retry.
 */
package app.helpers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class NextPageRunnable implements Runnable {

  public final List newItems;
  public final int startPosition;
  /**
   * Passed through unchanged, so every retry shares this same AtomicInteger instance.
   */
  public final AtomicInteger counter;
  public final RecyclerView swipeToInstantlyBuyRecyclerview;
  public final View loadingView;
  public final View recommendationsPageNoInternetCard;
  public final int retryCount;

  public NextPageRunnable(final List newItems, final int startPosition, final AtomicInteger counter,
      final RecyclerView swipeToInstantlyBuyRecyclerview, final View loadingView,
      final View recommendationsPageNoInternetCard, int retryCount) {
    this.newItems = newItems;
    this.startPosition = startPosition;
    this.counter = counter;
    this.swipeToInstantlyBuyRecyclerview = swipeToInstantlyBuyRecyclerview;
    this.loadingView = loadingView;
    this.recommendationsPageNoInternetCard = recommendationsPageNoInternetCard;
    this.retryCount = retryCount;
  }

  @Override public final void run() {
    // Passes retryCount + 1, so each queued attempt carries a count one higher than the call that
    // built it: a runnable built with 2 calls showItems with 3.
    RecommendationsLoader.showItems(newItems,
        startPosition, counter, swipeToInstantlyBuyRecyclerview, loadingView,
        recommendationsPageNoInternetCard, retryCount + 1);
  }
}
