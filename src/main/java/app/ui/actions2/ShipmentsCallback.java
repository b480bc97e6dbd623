package app.ui.actions2;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import adapters.BaseAdapter2;
import sz.b_2;
import sz.d_2;
import sz.x_2;

public class ShipmentsCallback implements d_2<Shipments> {

    public final WineClubSubscriptionManagementActivity activity;

    public ShipmentsCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<Shipments> call, x_2<Shipments> response) {
        // The indicator is hidden for every response, successful or not.
        activity.loadingIndicator.hide();
        if (response.a()) {
            activity.shipments = response.b;
            // Shipments are stored only on success. The list refreshes only when there are
            // shipments and an adapter exists.
            if (activity.hasShipments()) {
                BaseAdapter2 adapter = activity.recyclerHolder.adapter;
                if (adapter != null) {
                    adapter.recyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void e(b_2<Shipments> call, Throwable t) {

    }
}
