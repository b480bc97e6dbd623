/*
 * Writes the outcome of one add-to-cart request into CheckoutViewModel. In each branch
 * addToCartStatus is posted last, after the cart or the error response, so the posts reach the
 * main thread in that order.
 */
package checkout;

import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import status.LoadStatus;

// A success posts the cart to cartResponse; a failed response goes to cartError.
public class AddToCartCallback implements Callback<CartBackend> {
    public final CheckoutViewModel viewModel;

    public AddToCartCallback(CheckoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        if (response.isSuccessful()) {
            viewModel.cartResponse.postValue(response.body());
            viewModel.addToCartStatus.postValue(LoadStatus.SUCCESS);
        } else {
            viewModel.cartError.postValue(response);
            viewModel.addToCartStatus.postValue(LoadStatus.FAILED);
        }
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        // A transport failure sets only FAILED and leaves cartError unchanged. cartError therefore
        // holds only responses the server rejected.
        viewModel.addToCartStatus.postValue(LoadStatus.FAILED);
    }
}
