/*
 * Stores the style median price on the vintage details activity, then picks one of two paths. If
 * ValueForMoneyTools finds a value-for-money result for the vintage and that price, a new
 * background thread runs a DataLoadedStep. Every other case, including error responses and network
 * failures, runs the activity's missing-median-price handler.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

import app.content.ValueForMoneyTools;

public class VintageMedianPriceCallback implements retrofit2.Callback<StyleMedianPriceBackend> {
    public final VintageDetailsActivity activity;

    public VintageMedianPriceCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<StyleMedianPriceBackend> call, retrofit2.Response<StyleMedianPriceBackend> response) {
        // Any exception thrown while storing or checking the price goes to the missing-price
        // handler instead of propagating.
        try {
            if (response.isSuccessful()) {
                activity.styleMedianPrice = response.body();

                if (ValueForMoneyTools.hasValueForMoney(activity.vintage, activity.styleMedianPrice)) {
                    Thread thread = new Thread(new androidx.activity.DataLoadedStep(this, 10));
                    thread.start();
                } else {
                    VintageDetailsActivity.handleMissingMedianPrice(activity);
                }

            } else {
                VintageDetailsActivity.handleMissingMedianPrice(activity);
            }
        } catch (Exception e) {
            VintageDetailsActivity.handleMissingMedianPrice(activity);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<StyleMedianPriceBackend> call, Throwable throwable) {
        VintageDetailsActivity.handleMissingMedianPrice(activity);
    }
}
