package checkout;

import com.google.gson.Gson;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.Subtotal;

import app.database.DaoSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import status.LoadStatus;

// A success posts the bottle size to volumeData, the subtotal to cartItemData and the most bottles that can be had to
// maxBottlesData; a failed response goes to subtotal, and its message to errorData unless it is one that closes the
// picker; a cancelled call posts nothing.
public class SubtotalCallback implements Callback<Subtotal> {
    public final CheckoutViewModel viewModel;

    public SubtotalCallback(CheckoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<Subtotal> call, Response<Subtotal> response) {
        if (response.isSuccessful() && response.body() != null) {
            viewModel.volumeData.postValue(DaoSession.getVolumeDao().load(response.body().bottleTypeId));
            viewModel.cartItemData.postValue(response.body());
            Integer most = response.body().maximumBottleCount;
            viewModel.maxBottlesData.postValue(most == null ? Integer.MAX_VALUE : most);
            viewModel.subtotalStatus.postValue(LoadStatus.SUCCESS);
        } else {
            viewModel.subtotal.postValue(response);
            ErrorResponse error = null;
            try {
                // Peeked, so the subtotal observer can still read the body
                error = new Gson().fromJson(response.errorBody().source().peek().readUtf8(), ErrorResponse.class);
            } catch (Exception ignored) {
            }
            if (error != null && error.error != null && !"not_enough_inventory".equals(error.error.code) && !"no_shipping_state".equals(error.error.code)) {
                viewModel.errorData.postValue(error.error.message);
            }
            viewModel.subtotalStatus.postValue(LoadStatus.FAILED);
        }
    }

    @Override
    public void onFailure(Call<Subtotal> call, Throwable t) {
        if (!call.isCanceled()) {
            viewModel.subtotalStatus.postValue(LoadStatus.FAILED);
        }
    }
}
