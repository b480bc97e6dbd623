/*
 * Handles the reply to saving a wine club maximum price. A successful body is kept on the picker
 * fragment, which then closes; any other outcome shows a retry message.
 */
package pricing;

import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import app.content.MessageUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

// The new maximum price is saved: the picker closes; on failure it stays with a message
public class PriceUpdateCallback implements Callback<WineClubSubscriptionInfo> {
    public final WineClubMaximumPricePickerBottomSheetDialogFragment fragment;

    public PriceUpdateCallback(WineClubMaximumPricePickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<WineClubSubscriptionInfo> call, Response<WineClubSubscriptionInfo> response) {
        if (response.isSuccessful() && response.body() != null) {
            fragment.info = response.body();
            // Allowing state loss lets the dismissal go through even after the fragment's state
            // has been saved.
            fragment.dismissAllowingStateLoss();
        } else {
            // An error status or an empty body takes the same path as a network failure, with a
            // null throwable.
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<WineClubSubscriptionInfo> call, Throwable t) {
        // The fragment may already be detached when the reply arrives; in that case no message is
        // shown.
        if (fragment.getActivity() != null) {
            MessageUtil.showMessage(fragment.getActivity(), R.string.something_went_wrong_please_try_again_later);
        }
    }
}
