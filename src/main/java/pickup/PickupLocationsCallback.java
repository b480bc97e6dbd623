/*
 * Turns the pickup location search result into the list the view model holds, so observers always
 * get a list and never null.
 */
package pickup;

import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// A failed search shows no pickup points
public class PickupLocationsCallback implements Callback<List<PickupLocation>> {
    public final PickupViewModel viewModel;

    public PickupLocationsCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<List<PickupLocation>> call, Response<List<PickupLocation>> response) {
        // An error status counts as having no body, and a null body then becomes an empty list.
        List<PickupLocation> body = response.isSuccessful() ? response.body() : null;
        viewModel.pickupLocations.setValue(body != null ? body : Collections.emptyList());
    }

    @Override
    public void onFailure(Call<List<PickupLocation>> call, Throwable t) {
        // A network failure clears the shown points, just as an empty result does.
        viewModel.pickupLocations.setValue(Collections.emptyList());
    }
}
