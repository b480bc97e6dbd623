/*
 * Loads one wine club subscription's details through the shared API client with a blocking call,
 * so it must run off the main thread.
 */
package app.helpers;

import android.util.Log;

import app.network.ApiManager;

import com.soltator.jsonModels.WineClubSubscriptionInfo;

import java.io.IOException;

import retrofit2.Response;

public class WineClubApi {

    // Fetches on the calling thread; null when the request fails
    public static WineClubSubscriptionInfo getSubscriptionInfo(long clubId, String subscriptionId) {
        try {
            Response<WineClubSubscriptionInfo> response = ApiManager.getInstance().getApi().getSubscriptionInfo(clubId, subscriptionId).execute();
            // An error status gives null just as an I/O failure does, so callers cannot tell the
            // two apart.
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            Log.e("WineClubApi", "IOException", e);
            return null;
        }
    }
}
