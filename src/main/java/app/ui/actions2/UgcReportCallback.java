/*
 * Retrofit callback for submitting a user-content report, with no response body expected. Every
 * outcome first hides the activity's progress view. An HTTP error shows the server's own message
 * when one can be parsed and a generic oops string otherwise. A transport failure shows a
 * try-again-later message. In the error cases the report screen stays open, so the user can retry.
 */
package app.ui.actions2;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.ErrorResponse;
import soltator.web.app.R;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

import app.content.MessageUtil;
import app.util.ResponseUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UgcReportCallback implements Callback<Void> {

    public final UGCReportTypeWithBottomSheetBehaviour activity;

    public UgcReportCallback(UGCReportTypeWithBottomSheetBehaviour activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // The view is hidden before branching, so the spinner never stays up, whichever path
        // follows.
        activity.progressView.setVisibility(View.GONE);
        // When response.isSuccessful() holds, the confirmation screen opens and the report-type screen
        // closes.
        if (response.isSuccessful()) {
            activity.startActivity(new Intent(activity, ReportSubmittedActivityWithBottomSheetBehaviour.class));
            activity.supportFinishAfterTransition();
        } else {
            // parseErrorResponse may give null, and a parsed response may lack an error object.
            // Either case falls back to R.string.oops_error instead of throwing.
            ErrorResponse errorResponse = ResponseUtils.parseErrorResponse(response);
            String error;
            if (errorResponse != null && errorResponse.getError() != null) {
                error = errorResponse.getError().getMessage();
            } else {
                error = activity.getString(R.string.oops_error);
            }
            MessageUtil.showMessage(activity, error);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.progressView.setVisibility(View.GONE);
        // Failures such as no network carry no server message, so only the fixed string is shown.
        MessageUtil.showMessage(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
