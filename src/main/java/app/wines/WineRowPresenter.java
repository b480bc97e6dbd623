package app.wines;

import androidx.fragment.app.FragmentActivity;

// A merchant's wine row; its quantity button opens the quantity picker.
public class WineRowPresenter {
    public static final int REQUEST_CODE = 24;
    public final FragmentActivity activity;
    public final Long merchantId;

    public WineRowPresenter(FragmentActivity activity, Long merchantId) {
        this.activity = activity;
        this.merchantId = merchantId;
    }
}
