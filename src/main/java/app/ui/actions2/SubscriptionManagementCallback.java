/*
 * Handles a subscription management request that returns no body. On success the loading indicator
 * stays visible, and the follow-up work moves to an ActionRunnable on a new single-thread
 * executor. That executor is shut down right after, so its thread ends once the task finishes. On
 * an HTTP error the indicator hides and a message shows.
 */
package app.ui.actions2;

import com.soltator.jsonModels.ErrorResponse;
import soltator.web.app.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.content.MessageUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.tasks.ActionRunnable;
import api.ApiErrorEvent;

public class SubscriptionManagementCallback implements Callback<Void> {

    public final WineClubSubscriptionManagementActivity activity;

    public SubscriptionManagementCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, final Response<Void> response) {
        if (response.isSuccessful()) {
            activity.loadingIndicator.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new ActionRunnable(this, 19));
            executor.shutdown();
        } else {
            activity.loadingIndicator.hide();
            // The server's own error message is preferred when the body parses and holds an error;
            // otherwise the generic oops string shows, and a transport failure in onFailure shows
            // a try-again-later message instead.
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
