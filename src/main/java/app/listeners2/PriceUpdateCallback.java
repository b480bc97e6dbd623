/*
 * Redraws one page of search results after its prices load, provided the adapter already holds
 * that page.
 */
package app.listeners2;

import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.List;

import app.content.PriceAvailabilityTypes;
import app.search.SearchAdapter;

public final class PriceUpdateCallback implements PriceAvailabilityTypes.PriceCallback {
    public final SearchAllSoltatorFragment fragment;
    public final long pageindex;
    public final List items;

    @Override
    public final void onPricesLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
        SearchAllSoltatorFragment searchAllSoltatorFragment = this.fragment;
        long pageIndex = this.pageindex;
        List list = this.items;
        SearchAdapter searchAdapter = searchAllSoltatorFragment.resultsAdapter;
        // The adapter must already cover the page; for example, with page size 20, page index 2
        // and 15 items, it needs at least 55 items before rows 40 to 54 are redrawn. A null
        // adapter or a shorter list skips the redraw.
        if (searchAdapter != null && searchAdapter.getItemCount() >= ((long) list.size()) + (searchAllSoltatorFragment.pagination.getPageSize() * pageIndex)) {
            // The long start position is cast to int after the multiplication.
            searchAllSoltatorFragment.resultsAdapter.notifyItemRangeChanged((int) (pageIndex * searchAllSoltatorFragment.pagination.getPageSize()), list.size());
        }
    }

    public PriceUpdateCallback(SearchAllSoltatorFragment searchAllSoltatorFragment, long pageIndex, List list) {
        this.fragment = searchAllSoltatorFragment;
        this.pageindex = pageIndex;
        this.items = list;
    }
}
