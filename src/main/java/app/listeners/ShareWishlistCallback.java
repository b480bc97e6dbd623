package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

import sz.b_2;
import sz.d_2;
import sz.x_2;

public class ShareWishlistCallback implements d_2<WishlistShareLink> {
    public final ShareWishlistActivity activity;

    public ShareWishlistCallback(ShareWishlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<WishlistShareLink> call, x_2<WishlistShareLink> response) {
        // The progress view is hidden on every outcome, in both a and e.
        activity.progressView.setVisibility(View.GONE);

        if (response.a()) {
            WishlistShareLink linkResponse = response.b;
            // The link is kept only when there is no error code and the link is not empty.
            // Otherwise shareLink keeps its earlier value.
            if (linkResponse != null
                    && TextUtils.isEmpty(linkResponse.getError().getCode())
                    && !TextUtils.isEmpty(linkResponse.getShareLink())) {
                activity.shareLink = linkResponse.getShareLink();
            }
        }
    }

    @Override
    public void e(b_2<WishlistShareLink> call, Throwable t) {
        activity.progressView.setVisibility(View.GONE);
    }
}
