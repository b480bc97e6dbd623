/*
 * Handles the wishlist share link request. The progress view is hidden on every outcome, and the
 * activity's shareLink is set only when a successful response has no error code and a non-empty
 * link.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareWishlistCallback implements Callback<WishlistShareLink> {
    public final ShareWishlistActivity activity;

    public ShareWishlistCallback(ShareWishlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WishlistShareLink> call, Response<WishlistShareLink> response) {
        activity.progressView.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            WishlistShareLink linkResponse = response.body();
            // When any check fails, shareLink keeps whatever value it had before.
            if (linkResponse != null
                    && TextUtils.isEmpty(linkResponse.getError().getCode())
                    && !TextUtils.isEmpty(linkResponse.getShareLink())) {
                activity.shareLink = linkResponse.getShareLink();
            }
        }
    }

    @Override
    public void onFailure(Call<WishlistShareLink> call, Throwable t) {
        activity.progressView.setVisibility(View.GONE);
    }
}
