/*
 * Receives the user's wine club subscriptions and records in preferences whether the user is
 * subscribed. It then looks for a subscription to the club passed in. A match hands off to
 * WineClubSubscriptionInfoCallback, which finishes updating the fragment; with no match the
 * fragment is updated here.
 */
package app.listeners2;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscription;

import java.util.List;

import app.helpers.WineClubHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.ApiManager;

public class WineClubSubscriptionsCallback implements Callback<List<WineClubSubscription>> {
    public final ProfileFragment fragment;
    public final WineClub club;

    public WineClubSubscriptionsCallback(ProfileFragment fragment, WineClub club) {
        this.fragment = fragment;
        this.club = club;
    }

    @Override
    public void onResponse(Call<List<WineClubSubscription>> call, Response<List<WineClubSubscription>> response) {
        if (!fragment.isAdded()) return;
        if (response.isSuccessful()) {
            List<WineClubSubscription> wineClubSubscriptions = response.body();
            // The flag is written from the whole list before the club match check, so it is stored
            // even when no subscription belongs to this club.
            CoreApplication.instance.getPreferences().edit()
                    .putBoolean("WINE_CLUB_SUBSCRIBED", WineClubHelper.isSubscribed(wineClubSubscriptions))
                    .apply();

            if (wineClubSubscriptions != null && !wineClubSubscriptions.isEmpty()) {
                for (WineClubSubscription subscription : wineClubSubscriptions) {
                    if (club.id == subscription.wineClubId) {
                        ApiManager.getInstance().getApi()
                                .getSubscriptionInfo(subscription.wineClubId, subscription.id)
                                .enqueue(new WineClubSubscriptionInfoCallback(fragment, club));
                        // Returns at the first match, leaving the fragment update to the info
                        // callback; any later subscription to the same club is not looked at.
                        return;
                    }
                }
            }
            // Reached for an empty or null list or when no subscription matches.
            fragment.wineClub = club;
            fragment.updateAdapterUser();
        }
    }

    /**
     * On failure the fragment is not given the club and nothing is refreshed.
     */
    @Override
    public void onFailure(Call<List<WineClubSubscription>> call, Throwable t) {
    }
}
