package clubs;

import com.soltator.jsonModels.WineClubSubscriptionInfo;

import app.network.ApiManager;
import retrofit2.Response;

public final class SubscriptionApi {

    // Fetches the subscription on the calling thread; null when the request fails.
    public static WineClubSubscriptionInfo getSubscriptionInfo(String subscriptionId, long clubId) {
        try {
            Response<WineClubSubscriptionInfo> response = ApiManager.getInstance().getService().getSubscriptionInfo(clubId, subscriptionId).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
