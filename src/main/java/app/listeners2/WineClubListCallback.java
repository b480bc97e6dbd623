/*
 * Handles the wine club list for the profile screen. The first club's id and option-2 bottle count
 * go into preferences, the club is stored through the helper, and its user subscriptions are
 * fetched next by WineClubSubscriptionsCallback. An empty or null list instead clears the club id,
 * the bottle count and the subscribed flag.
 */
package app.listeners2;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.WineClub;

import java.util.List;

import app.helpers.WineClubHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.ApiManager;

public class WineClubListCallback implements Callback<List<WineClub>> {

    public final ProfileFragment fragment;

    public WineClubListCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<WineClub>> call, Response<List<WineClub>> response) {
        // A response arriving after the fragment is detached is dropped before any preference is
        // touched.
        if (!fragment.isAdded()) return;
        // An unsuccessful response leaves the stored preferences as they were, whereas an empty
        // list clears them.
        if (response.isSuccessful()) {
            List<WineClub> wineClubs = response.body();
            if (wineClubs != null && !wineClubs.isEmpty()) {
                // Only the first club is used; e.g. with three clubs only element 0's id is
                // stored.
                WineClub wineClub = wineClubs.get(0);
                CoreApplication.instance.getPreferences().edit()
                        .putLong("AVAILABLE_WINE_CLUB_ID", wineClub.id)
                        .apply();
                CoreApplication.instance.getPreferences().edit()
                        .putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", WineClubHelper.getOption2BottleCount(wineClub))
                        .apply();
                // The club is handed to the next callback directly, which later sets it on the
                // fragment.
                ApiManager.getInstance().getApi().getWineClubUserSubscriptions()
                        .enqueue(new WineClubSubscriptionsCallback(fragment, wineClub));
                WineClubHelper.storeWineClub(wineClub);
            } else {
                CoreApplication.instance.getPreferences().edit()
                        .remove("AVAILABLE_WINE_CLUB_ID")
                        .apply();
                CoreApplication.instance.getPreferences().edit()
                        .remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT")
                        .apply();
                CoreApplication.instance.getPreferences().edit()
                        .remove("WINE_CLUB_SUBSCRIBED")
                        .apply();
            }
        }
    }

    @Override
    public void onFailure(Call<List<WineClub>> call, Throwable t) {
        if (!fragment.isAdded()) return;
    }
}
