/*
 * Shows the orders held by the activity's OrderHistoryViewModel, so the list is kept across view
 * recreation. Scrolling to the bottom calls loadNextPage with the current order count. Paginator
 * stops a second load while one is running, and stops loads after a short page. Both response
 * paths end in done, which clears the loading state, redraws the list, stops the refresh indicator
 * and updates the empty view.
 */
package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.List;

import app.elbevik.OrderHistoryAdapter;
import app.network.ApiManager;
import app.orders.OrderHistoryViewModel;
import app.transport.store.MultiCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

// The list of orders: more pages load at the end of the list, a pull reloads from the start.
public class OrderHistoryOverviewFragment extends Fragment {
    // Orders per page
    public static final int sharedCount = 20;
    /**
     * Shared by the scroll listener, loadNextPage and done. Its state lives only as long as this
     * fragment.
     */
    public final Paginator paginator = new Paginator();
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public OrderHistoryAdapter adapter;
    /**
     * The same list object as the ViewModel's and the adapter's. It is changed in place, so all
     * three see each page.
     */
    public List<PurchaseOrder> orders;

    /**
     * loading blocks overlapping requests. endReached is set once a page comes back with fewer
     * than 20 orders. reset clears both flags so loading can start again.
     */
    public static class Paginator {
        public boolean loading, endReached;

        public void reset() {
            loading = endReached = false;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history_overview, container, false);
        orders = new ViewModelProvider(requireActivity()).get(OrderHistoryViewModel.class).orders;
        // A cached list shorter than a page counts as ended. For example, 13 orders set endReached
        // and 20 do not. An empty list counts as ended too, so loadNextPage returns at once until
        // reset runs.
        paginator.endReached = orders.size() < sharedCount;
        adapter = new OrderHistoryAdapter(this, requireActivity(), getParentFragmentManager(), orders);
        view.findViewById(R.id.empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom. This fires on every scroll event
                // there, and Paginator lets only one request through.
                if (!recyclerView.canScrollVertically(1)) loadNextPage(orders.size());
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new MultiCallback(this, 0));
        return view;
    }

    // Loads the page that starts at the given number of orders; 0 starts the list over.
    public void loadNextPage(long offset) {
        if (paginator.loading || paginator.endReached) return;
        // The footer is shown before the request, so the user sees loading at the end of the list.
        paginator.loading = adapter.showLoadingFooter = true;
        adapter.notifyDataSetChanged();
        // Pages are 1-based: the page is offset / 20 + 1. For example, offset 0 asks for page 1
        // and offset 40 asks for page 3.
        ApiManager.getInstance().getApi().getPurchaseOrders(CoreApplication.getUserId(), (int) (offset / sharedCount) + 1, sharedCount).enqueue(new Callback<List<PurchaseOrder>>() {
            @Override
            public void onResponse(Call<List<PurchaseOrder>> call, Response<List<PurchaseOrder>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // An offset of 0 replaces the list, and only on success, so a failed reload
                    // keeps the old orders.
                    if (offset == 0) orders.clear();
                    orders.addAll(response.body());
                    // A short page ends paging. A full page of 20 lets the next scroll try again.
                    paginator.endReached = response.body().size() < sharedCount;
                }
                // done runs on success, on an error response and on failure, so loading never
                // stays set.
                done();
            }

            @Override
            public void onFailure(Call<List<PurchaseOrder>> call, Throwable t) {
                done();
            }
        });
    }

    /**
     * Called from the network callback, which can arrive after the view is gone. The null checks
     * then skip only the view updates.
     */
    void done() {
        paginator.loading = adapter.showLoadingFooter = false;
        adapter.notifyDataSetChanged();
        if (swipeRefreshLayout != null) swipeRefreshLayout.setInRefreshState(false);
        if (getView() != null) getView().findViewById(R.id.empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
