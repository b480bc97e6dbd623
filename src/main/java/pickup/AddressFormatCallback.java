/*
 * Receives the address format request's result and stores a successful, non-null body in the view
 * model's addressFormat live data.
 */
package pickup;

import com.soltator.jsonModels.address.AddressFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Without a format the pickup points show as they are
public class AddressFormatCallback implements Callback<AddressFormat> {
    public final PickupViewModel viewModel;

    public AddressFormatCallback(PickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        // An error status or a null body leaves addressFormat at its previous value, and so does a
        // failed call.
        if (response.isSuccessful() && response.body() != null) {
            viewModel.addressFormat.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
    }
}
