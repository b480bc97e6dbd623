/*
 * Only logs the outcome of reporting a referral share: an error status is logged with its code,
 * and a failed call with its exception.
 */
package referral;

import android.util.Log;

import com.soltator.elbevik.activities.ReferralCodeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Reports a shared referral code; the share itself goes on either way
public class ShareReferralCallback implements Callback<Void> {
    public final ReferralCodeActivity activity;

    public ShareReferralCallback(ReferralCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // A successful reply needs no handling, and nothing is shown to the user in either case.
        if (!response.isSuccessful()) {
            Log.w("ShareReferral", "share not recorded: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.w("ShareReferral", "share not recorded", t);
    }
}
