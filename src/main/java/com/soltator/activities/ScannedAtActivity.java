/*
 * After the offline picker's setup, asks the server for the user's places and saves each one
 * through PlaceEventPoster. It then refilters the adapter with no query and switches between the
 * list and the empty view.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PlaceBackend;

import java.util.List;

import app.content.PlaceEventPoster;
import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Online, the places to pick are the user's places on the server, stored and listed as the offline picker lists them. */
public class ScannedAtActivity extends ScannedAtOfflineActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiManager.getInstance().getService().getUserOfflinePlaces(CoreApplication.getUserId()).enqueue(new Callback<List<PlaceBackend>>() {
            @Override
            public void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response) {
                // Stops when the response failed or the screen is closing, so views of a finishing
                // activity are not touched.
                if (!response.isSuccessful() || isFinishing()) return;
                // Each place is saved with the flag false passed through to savePlace.
                for (PlaceBackend place : response.body()) PlaceEventPoster.savePlace(place, false);
                adapter.filterPlaces(null);
                // Child 1 is shown when the filtered list is empty, child 0 otherwise.
                viewFlipper.setDisplayedChild(adapter.places.isEmpty() ? 1 : 0);
            }

            @Override
            public void onFailure(Call<List<PlaceBackend>> call, Throwable t) {
            }
        });
    }
}
