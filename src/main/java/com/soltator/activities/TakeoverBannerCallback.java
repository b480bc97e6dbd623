/*
 * Retrofit callback for the takeover banner request. Either outcome restores MainActivity's fab
 * container to full opacity, and a successful response with a body opens the takeover screen.
 */
package com.soltator.activities;

import com.soltator.jsonModels.Banner;
import com.soltator.models.TakeoverBanner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The hidden add-friends button shows again once the takeover banner came or failed.
public class TakeoverBannerCallback implements Callback<TakeoverBanner> {
    public final MainActivity activity;

    public TakeoverBannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TakeoverBanner> call, Response<TakeoverBanner> response) {
        // Done before the check, so error statuses and empty bodies also restore it.
        activity.binding.fabContainer.setAlpha(1.0f);
        if (response.isSuccessful() && response.body() != null) {
            // The Banner passed along carries only the id of the received banner.
            Banner serverBanner = new Banner();
            serverBanner.id = response.body().id;
            MainActivity.openTakeover(activity, response.body(), serverBanner);
        }
    }

    @Override
    public void onFailure(Call<TakeoverBanner> call, Throwable t) {
        activity.binding.fabContainer.setAlpha(1.0f);
    }
}
