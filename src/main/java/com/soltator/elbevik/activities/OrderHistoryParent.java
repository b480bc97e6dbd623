/*
 * Loads the first page of the user's orders and passes them, with the shared view model, to a
 * handler that posts the order history. The screen then swaps in whatever fragment the view
 * model's destination names. The offline view shows when there is no network or the request fails,
 * and the loading view shows while the request runs. updateOrder replaces matching orders in the
 * view model and refreshes the overview list; showCancelError hides loading and shows a failure
 * message.
 */
package com.soltator.elbevik.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.views.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import app.content.MessageUtil;
import app.listeners.AppBaseActivity;
import app.network.ApiManager;
import app.orders.OrderHistoryViewModel;
import app.ui.click.ActionClickListener;
import friends.FollowButtonHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

// The order history's host: loads the first page of orders, then shows the screen the view model names.
public abstract class OrderHistoryParent extends AppBaseActivity {
    public Connectivity connectivity;
    public View loadingView, offlineView;
    public OrderHistoryViewModel viewModel;

    /**
     * Holds the system connectivity service, looked up once per activity.
     */
    public static class Connectivity {
        public final ConnectivityManager connectivityManager;

        Connectivity(Context context) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        connectivity = new Connectivity(this);
        loadingView = findViewById(R.id.progress_bar);
        offlineView = findViewById(R.id.offline);
        findViewById(R.id.retry).setOnClickListener(new ActionClickListener(this, 27));
        // Scoped to the activity, so it outlives configuration changes.
        viewModel = new ViewModelProvider(this).get(OrderHistoryViewModel.class);
        // Observation starts before the load, so a destination set by the load is not missed.
        viewModel.destination.observe(this, this::show);
        // Loads only on first creation; after recreation the retained view model is relied on.
        if (savedInstanceState == null) loadOrders();
    }

    public void loadOrders() {
        // Any non-null active network counts as online; reachability is not checked.
        boolean online = connectivity.connectivityManager.getActiveNetwork() != null;
        offlineView.setVisibility(online ? View.GONE : View.VISIBLE);
        // When offline, the offline view stays visible and no request is made.
        if (!online) return;
        loadingView.setVisibility(View.VISIBLE);
        // Asks for page 1, with the page size shared with the overview fragment.
        ApiManager.getInstance().getApi().getPurchaseOrders(CoreApplication.getUserId(), 1, OrderHistoryOverviewFragment.sharedCount).enqueue(new Callback<List<PurchaseOrder>>() {
            @Override
            public void onResponse(Call<List<PurchaseOrder>> call, Response<List<PurchaseOrder>> response) {
                AnimationUtils.hideView(loadingView);
                if (response.isSuccessful() && response.body() != null) {
                    // A copy of the list is handed on, together with the view model that receives
                    // the result.
                    new FollowButtonHandler(viewModel, new ArrayList<>(response.body())).postOrderHistory();
                } else {
                    // An error status shows a message, and the offline view stays hidden.
                    MessageUtil.showMessage(OrderHistoryParent.this, R.string.something_went_wrong_please_try_again_later);
                }
            }

            @Override
            public void onFailure(Call<List<PurchaseOrder>> call, Throwable t) {
                AnimationUtils.hideView(loadingView);
                // A network failure is shown the same way as being offline.
                offlineView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void show(String destination) {
        // Any other destination value is ignored.
        if ("OrderHistoryOverviewFragment".equals(destination)) {
            // commitAllowingStateLoss does not throw if the observer fires after the activity has
            // saved its state.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new OrderHistoryOverviewFragment()).commitAllowingStateLoss();
        }
    }

    // A cancelled order takes the place of the listed one.
    public void updateOrder(PurchaseOrder order) {
        for (int i = 0; i < viewModel.orders.size(); i++) {
            // Matches by id with equals and replaces every matching entry; when nothing matches,
            // the list is left unchanged.
            if (viewModel.orders.get(i).id.equals(order.id)) viewModel.orders.set(i, order);
        }
        OrderHistoryOverviewFragment fragment = (OrderHistoryOverviewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The container is expected to hold the overview fragment. The list is refreshed only if
        // that fragment and its adapter exist.
        if (fragment != null && fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
    }

    public static void showCancelError(OrderHistoryParent parent) {
        // Static, so code holding only the parent reference can end a failed cancel.
        AnimationUtils.hideView(parent.loadingView);
        MessageUtil.showMessage(parent, R.string.order_cancel_failed);
    }
}
