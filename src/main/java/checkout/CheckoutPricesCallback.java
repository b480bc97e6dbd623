/*
 * Writes a merchant's checkout prices and availability into CheckoutViewModel. A 2xx posts the
 * body and then SUCCESS. A non-2xx response or a transport failure posts only FAILED, so the last
 * prices stay in checkoutPrices.
 */
package checkout;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import status.LoadStatus;

public class CheckoutPricesCallback implements Callback<MerchantCheckoutPricesAndAvailability> {
    public final CheckoutViewModel viewModel;

    public CheckoutPricesCallback(CheckoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, Response<MerchantCheckoutPricesAndAvailability> response) {
        if (response.isSuccessful()) {
            // A 2xx reply with no body posts null prices and still reports SUCCESS.
            viewModel.checkoutPrices.postValue(response.body());
            viewModel.checkoutPricesStatus.postValue(LoadStatus.SUCCESS);
        } else {
            viewModel.checkoutPricesStatus.postValue(LoadStatus.FAILED);
        }
    }

    @Override
    public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
        viewModel.checkoutPricesStatus.postValue(LoadStatus.FAILED);
    }
}
