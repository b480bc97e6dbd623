package app.listeners2;

import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import app.http.ApiCall;
import app.http.ApiCallback;
import app.http.ApiResponse;

public class WineClubSubscriptionInfoCallback implements ApiCallback<WineClubSubscriptionInfo> {
    public final ProfileFragment fragment;
    public final WineClub club;

    public WineClubSubscriptionInfoCallback(ProfileFragment fragment, WineClub club) {
        this.fragment = fragment;
        this.club = club;
    }

    @Override
    public void onResponse(ApiCall<WineClubSubscriptionInfo> call, ApiResponse<WineClubSubscriptionInfo> response) {
        if (!fragment.isAdded()) return;
        fragment.wineClub = club;
        if (response.isSuccessful()) {
            fragment.subscriptionInfo = response.body;
        }
        fragment.updateAdapterUser();
    }

    @Override
    public void onFailure(ApiCall<WineClubSubscriptionInfo> call, Throwable t) {
    }
}
