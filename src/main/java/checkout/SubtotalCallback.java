package checkout;

import com.soltator.jsonModels.Subtotal;

import app.database.DaoSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import status.LoadStatus;

// A success posts the bottle size to volumeData and the subtotal to cartItemData, a failed response to subtotal; a cancelled call posts nothing.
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
            viewModel.subtotalStatus.postValue(LoadStatus.SUCCESS);
        } else {
            viewModel.subtotal.postValue(response);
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
