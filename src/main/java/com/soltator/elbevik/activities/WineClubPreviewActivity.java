/*
 * Box preview for one club. The base class shows the preview pages; this class adds a view model
 * that loads the club's box preview for the given id. When the profile's stored club is missing or
 * is another club, it fetches the club list and stores the matching club. The next step opens the
 * boxed-content screen with the loaded box, the stored club and the club option at position 2.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.List;

import app.content.MessageUtil;
import app.helpers.WineClubHelper;
import app.network.ApiManager;
import app.paging.NetworkState;
import app.viewmodels.WineClubPreviewViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class WineClubPreviewActivity extends WineClubPreviewBaseActivity {
    public long wineClubId;
    public WineClubPreviewViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineClubId = getIntent().getLongExtra("wine_club_id", 0);
        ((TextView) findViewById(R.id.text)).setText(String.valueOf(wineClubId));
        // These default arguments seed the view model's SavedStateHandle, which is how the view
        // model gets the club id under AVAILABLE_WINE_CLUB_ID.
        Bundle state = new Bundle();
        state.putLong("AVAILABLE_WINE_CLUB_ID", wineClubId);
        viewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(getApplication(), this, state)).get(WineClubPreviewViewModel.class);
        // The box goes on with its club; one the profile didn't store is fetched
        if (WineClubHelper.storedClub == null || WineClubHelper.storedClub.id != wineClubId) {
            // The device uuid goes with the request. Only a club whose id matches is stored; no
            // match, an empty body or a failure leaves the stored club as it was.
            ApiManager.getInstance().getService().getWineClubs(ApiManager.getDeviceUuid(), null).enqueue(new Callback<List<WineClub>>() {
                @Override
                public void onResponse(Call<List<WineClub>> call, Response<List<WineClub>> response) {
                    if (response.body() != null)
                        for (WineClub club : response.body()) if (club.id == wineClubId) WineClubHelper.storeWineClub(club);
                }

                @Override
                public void onFailure(Call<List<WineClub>> call, Throwable t) {
                }
            });
        }
    }

    // After the previews comes the box the club would send, once it has loaded.
    @Override
    public void goToNextStep() {
        // The preview is taken from LiveData and can still be null while loading.
        MixedCaseWithCosts preview = viewModel.clubPreview.getValue();
        if (preview == null) {
            // A null preview shows a message only when the load has failed. While it is still
            // loading, the tap does nothing, so the user can tap again later.
            if (viewModel.loadState.getValue() == NetworkState.FAILED) MessageUtil.showMessage(this, R.string.something_went_wrong_please_try_again_later);
            return;
        }
        // A stored club is only used when it belongs to this id; otherwise a null club and a null
        // tier are sent.
        WineClub club = WineClubHelper.storedClub != null && WineClubHelper.storedClub.id == wineClubId ? WineClubHelper.storedClub : null;
        // The tier is the club's option the view model previewed, option 2
        WineClubOptions tier = club == null || club.options == null ? null
                : club.options.stream().filter(option -> Integer.valueOf(2).equals(option.position))
                        .findFirst().orElse(null);
        startActivity(new Intent(this, BoxedContentActivity.class).putExtra("wine_club_id", wineClubId).putExtra("wine_club", club)
                .putExtra("mixed_case", preview.mixedCase).putExtra("price_tier", tier));
        // Unlike the base goToNextStep, no result is set here; this screen just closes after
        // starting the next one.
        supportFinishAfterTransition();
    }
}
