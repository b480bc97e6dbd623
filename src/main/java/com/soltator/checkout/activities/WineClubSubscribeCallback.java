/*
 * Retrofit callback for the subscribe request. It keeps the SetupResultCallback only to reach the
 * activity through outer. A non-success status goes through onFailure with a null throwable, so
 * both failure paths reset the payment and show the generic error. On success it opens the success
 * screen with the club, sets RESULT_OK and closes the summary.
 */
package com.soltator.checkout.activities;

import android.content.Intent;

import com.soltator.jsonModels.WineClubSubscriptionInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

// A confirmed subscription opens the success screen; a refused one is shown on the summary.
public class WineClubSubscribeCallback implements Callback<WineClubSubscriptionInfo> {
    public final WineClubOrderSummaryActivity.SetupResultCallback listener;

    public WineClubSubscribeCallback(WineClubOrderSummaryActivity.SetupResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<WineClubSubscriptionInfo> call, Response<WineClubSubscriptionInfo> response) {
        WineClubOrderSummaryActivity activity = listener.outer;
        if (!response.isSuccessful()) {
            // onFailure never reads the throwable, so null is passed.
            onFailure(call, null);
            return;
        }
        activity.startActivity(new Intent(activity, WineClubSubscriptionSuccessActivity.class).putExtra("wine_club", activity.wineClub));
        activity.setResult(WineClubOrderSummaryActivity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Call<WineClubSubscriptionInfo> call, Throwable t) {
        listener.outer.resetPayment();
        listener.outer.showError(listener.outer.getString(R.string.error));
    }
}
