/*
 * Stores under WINE_CLUB_SUBSCRIBED in MainViewModel's preferences whether the user is subscribed,
 * as computed by WineClubHelper.isSubscribed over the returned subscriptions. WineClubsCallback
 * enqueues it once a club is available. Unsuccessful responses and failures leave the stored flag
 * unchanged.
 */
package app.viewmodels;

import app.helpers.WineClubHelper;

import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.viewModels.MainViewModel;

import java.util.List;

public class WineClubSubscriptionsCallback
        implements retrofit2.Callback<List<WineClubSubscription>>
{
    public final MainViewModel viewModel;

    public WineClubSubscriptionsCallback(MainViewModel paramMainViewModel)
    {
        this.viewModel = paramMainViewModel;
    }

    @Override
    public void onResponse(retrofit2.Call<List<WineClubSubscription>> paramCall, retrofit2.Response<List<WineClubSubscription>> paramResponse)
    {
        if (paramResponse.isSuccessful()) {
            List<WineClubSubscription> subscriptions = paramResponse.body();
            viewModel.preferences.edit().putBoolean("WINE_CLUB_SUBSCRIBED", WineClubHelper.isSubscribed(subscriptions)).apply();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<List<WineClubSubscription>> paramCall, Throwable paramThrowable) {}
}
