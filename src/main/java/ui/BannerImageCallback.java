package ui;

import com.soltator.activities.TopListsDetailsActivity;

import images.ImageCallback;

// Once the banner is in, or failed, the screen's enter transition goes on
public class BannerImageCallback implements ImageCallback {
    public final TopListsDetailsActivity activity;
    public final Runnable next;

    public BannerImageCallback(TopListsDetailsActivity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onSuccess() {
        next.run();
    }

    @Override
    public void onError(Exception e) {
        next.run();
    }
}
