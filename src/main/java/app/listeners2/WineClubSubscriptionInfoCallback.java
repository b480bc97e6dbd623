/*
 * Last step of the profile's wine club chain. Whether the subscription info request succeeds,
 * fails or returns an error status, the fragment receives the club and refreshes its user section;
 * only a successful response also sets subscriptionInfo.
 */
package app.listeners2;

import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineClubSubscriptionInfoCallback implements Callback<WineClubSubscriptionInfo> {
    public final ProfileFragment fragment;
    public final WineClub club;

    public WineClubSubscriptionInfoCallback(ProfileFragment fragment, WineClub club) {
        this.fragment = fragment;
        this.club = club;
    }

    @Override
    public void onResponse(Call<WineClubSubscriptionInfo> call, Response<WineClubSubscriptionInfo> response) {
        if (!fragment.isAdded()) return;
        fragment.wineClub = club;
        if (response.isSuccessful()) {
            // A successful response's body may be null and is stored as it is.
            fragment.subscriptionInfo = response.body();
        }
        fragment.updateAdapterUser();
    }

    @Override
    public void onFailure(Call<WineClubSubscriptionInfo> call, Throwable t) {
        // A detached fragment is left untouched on failure too.
        if (!fragment.isAdded()) return;
        fragment.wineClub = club;
        fragment.updateAdapterUser();
    }
}
