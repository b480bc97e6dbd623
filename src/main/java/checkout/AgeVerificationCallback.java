/*
 * Handles the reply to an age-verification request by saving the returned user through ApiManager,
 * but only when the response is 2xx with a body.
 */
package checkout;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The verified flag is already in the preferences; a successful answer stores the updated user.
public class AgeVerificationCallback implements Callback<UserBackend> {
    public final OrderSummaryBaseActivity activity;

    public AgeVerificationCallback(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
        // A non-2xx reply, an empty reply or a transport failure changes nothing, so the stored
        // user stays as it was.
        if (response.isSuccessful() && response.body() != null) {
            ApiManager.saveUser(response.body());
        }
    }

    @Override
    public void onFailure(Call<UserBackend> call, Throwable t) {
    }
}
