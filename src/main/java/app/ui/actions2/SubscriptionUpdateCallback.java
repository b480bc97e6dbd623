/*
 * Handles a subscription update request that returns no body. A successful reply keeps the loading
 * indicator showing and hands the follow-up to a DispatchRunnable on a fresh single-thread
 * executor. The executor shuts down immediately after, so its thread exits once that one task is
 * done. Error replies and failures hide the indicator and show a message.
 */
package app.ui.actions2;

import com.soltator.jsonModels.ErrorResponse;
import soltator.web.app.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.content.MessageUtil;
import app.listeners.DispatchRunnable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import api.ApiErrorEvent;

public class SubscriptionUpdateCallback implements Callback<Void> {

    public final WineClubSubscriptionManagementActivity activity;

    public SubscriptionUpdateCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, final Response<Void> response) {
        if (response.isSuccessful()) {
            activity.loadingIndicator.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DispatchRunnable(this, 19));
            executor.shutdown();
        } else {
            activity.loadingIndicator.hide();
            // A parsed server error message wins when present; otherwise the generic oops string
            // is used, while a network failure in onFailure shows a try-again-later message
            // instead.
            ErrorResponse errorResponse = ApiErrorEvent.parseErrorResponse(response);
            String message = activity.getString(R.string.oops_error);
            if (errorResponse != null && errorResponse.getError() != null) {
                message = errorResponse.getError().getMessage();
            }
            MessageUtil.showMessage(activity, message);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.loadingIndicator.hide();
        MessageUtil.showMessage(activity, R.string.something_went_wrong_please_try_again_later);
    }
}
