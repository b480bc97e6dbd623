package app.listeners;

import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import sz.b_2;
import sz.d_2;
import sz.x_2;
import soltator.web.app.R;

/**
 * Method a reports success for any response without inspecting it. Method e logs and reports
 * failure.
 */
public class ShareToTwitterCallback implements d_2<zk.o_2> {
    public final ShareToTwitterActivity activity;

    public ShareToTwitterCallback(ShareToTwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<zk.o_2> call, x_2<zk.o_2> response) {
        activity.showMessage(activity.getString(R.string.tweet_succeeded));
        // The activity closes only on a. After e it stays open so the user can try again.
        activity.finish();
    }

    @Override
    public void e(b_2<zk.o_2> call, Throwable t) {
        Log.e(ShareToTwitterActivity.class.getSimpleName(), "error: ", t);
        activity.showMessage(activity.getString(R.string.tweet_failed));
    }
}
