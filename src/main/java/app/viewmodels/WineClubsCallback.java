/*
 * Syncs the available wine club into MainViewModel's preferences. On a successful non-empty
 * response only the first club is used: its id and option-2 bottle count are stored, and a
 * subscriptions request is chained with WineClubSubscriptionsCallback. A successful empty or null
 * response removes all three wine-club keys, WINE_CLUB_SUBSCRIBED included. Failures and
 * unsuccessful responses change nothing.
 */
package app.viewmodels;

import app.helpers.WineClubHelper;

import com.soltator.jsonModels.WineClub;
import com.soltator.viewModels.MainViewModel;

import java.util.List;

public class WineClubsCallback
        implements retrofit2.Callback<List<WineClub>>
{
    public WineClubsCallback(MainViewModel model)
    {
        this.viewModel = model;
    }

    public final MainViewModel viewModel;

    @Override
    public void onResponse(retrofit2.Call<List<WineClub>> paramCall, retrofit2.Response<List<WineClub>> paramResponse)
    {
        if (paramResponse.isSuccessful())
        {
            List<WineClub> clubs = paramResponse.body();
            if ((clubs != null) && (!clubs.isEmpty()))
            {
                WineClub club = clubs.get(0);
                // Each edit is applied on its own, so the two values are written as separate
                // asynchronous commits.
                viewModel.preferences.edit().putLong("AVAILABLE_WINE_CLUB_ID", club.id).apply();
                viewModel.preferences.edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", WineClubHelper.getOption2BottleCount(club)).apply();
                MainViewModel model = viewModel;
                model.apiService.getWineClubUserSubscriptions().enqueue(new WineClubSubscriptionsCallback(model));
            }
            else
            {
                viewModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_ID").apply();
                viewModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
                viewModel.preferences.edit().remove("WINE_CLUB_SUBSCRIBED").apply();
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<List<WineClub>> paramCall, Throwable paramThrowable) {}
}
