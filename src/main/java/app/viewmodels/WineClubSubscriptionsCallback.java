package app.viewmodels;

import app.helpers.WineClubHelper;

import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.viewModels.MainViewModel;

import java.util.List;

public class WineClubSubscriptionsCallback
        implements sz.d_2<List<WineClubSubscription>>
{
    public final MainViewModel viewModel;

    public WineClubSubscriptionsCallback(MainViewModel paramMainViewModel)
    {
        this.viewModel = paramMainViewModel;
    }

    @Override
    public void a(sz.b_2<List<WineClubSubscription>> paramCall, sz.x_2<List<WineClubSubscription>> paramResponse)
    {
        if (paramResponse.a()) {
            List<WineClubSubscription> subscriptions = paramResponse.b;
            // Overwrites the flag on every successful response. Unsuccessful responses and
            // transport failures keep the previous value.
            viewModel.preferences.edit().putBoolean("WINE_CLUB_SUBSCRIBED", WineClubHelper.isSubscribed(subscriptions)).apply();
        }
    }

    @Override
    public void e(sz.b_2<List<WineClubSubscription>> paramCall, Throwable paramThrowable) {}
}
