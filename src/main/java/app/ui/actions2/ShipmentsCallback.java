/*
 * Handles a Retrofit shipments request for the subscription management screen and hides its
 * loading indicator in every outcome. On a successful response it stores the body on the activity.
 * If the activity then reports shipments, it refreshes the list adapter, when one exists. Failures
 * and unsuccessful responses leave the previously stored shipments untouched.
 */
package app.ui.actions2;

import com.soltator.jsonModels.Shipments;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import adapters.BaseAdapter2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShipmentsCallback implements Callback<Shipments> {

    public final WineClubSubscriptionManagementActivity activity;

    public ShipmentsCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Shipments> call, Response<Shipments> response) {
        activity.loadingIndicator.hide();
        if (response.isSuccessful()) {
            activity.shipments = response.body();
            if (activity.hasShipments()) {
                BaseAdapter2 adapter = activity.recyclerHolder.adapter;
                if (adapter != null) {
                    adapter.recyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Shipments> call, Throwable t) {
        activity.loadingIndicator.hide();
    }
}
