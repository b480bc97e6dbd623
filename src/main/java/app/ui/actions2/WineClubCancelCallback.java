/*
 * Handles the result of a subscription cancel request for the management activity. The loading
 * view is hidden on every outcome; success closes the screen, and any failure shows an error
 * message.
 */
package app.ui.actions2;

import com.soltator.jsonModels.ErrorResponse;
import soltator.web.app.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.content.MessageUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ResponseUtils;

public class WineClubCancelCallback implements Callback<Void> {

    public final WineClubSubscriptionManagementActivity activity;

    public WineClubCancelCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        activity.loadingView.hide();

        if (response.isSuccessful()) {
            activity.supportFinishAfterTransition();
        } else {
            ErrorResponse errorResponse = ResponseUtils.parseError(response);
            // Uses the server's error message when the body parses and carries one, and otherwise
            // falls back to a generic error string.
            MessageUtil.showErrorMessage(activity, errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error));
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.loadingView.hide();
        // Network or conversion failures get a fixed retry message instead.
        MessageUtil.showErrorResource(activity, R.string.something_went_wrong_please_try_again_later);
    }

}
