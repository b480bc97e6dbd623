/*
 * Fetches the net promoter score from the API, keeps the response in a static field and announces
 * it over EventBus. On success it also saves last_score.score to preferences when present; an
 * unsuccessful response or a cancel posts an ApiErrorEvent.
 */
package app.jobs;

import android.util.Log;

import api.ApiErrorEvent;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.NetPromoterScoreBasic;

import events.NetPromoterScoreLoadedEvent;
import app.network.ApiManager;

public class PromoterScoreJob extends ApiJob {
    private static final long serialVersionUID = 4893964533772047489L;
    public static final String TAG = PromoterScoreJob.class.getSimpleName();
    /**
     * Latest response shared with receivers of NetPromoterScoreLoadedEvent; replaced on each
     * success.
     */
    public static NetPromoterScore promoterScore;

    @Override
    public void onAdded() {
    }

    public PromoterScoreJob() {
        super(createTimer());
    }

    private static com.birbit.android.jobqueue.Params createTimer() {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(1000);
        // The job is only run while network is available.
        params.requireNetwork();
        return params;
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
        Log.e(TAG, "cancelled");
        org.greenrobot.eventbus.EventBus.getDefault().post(new ApiErrorEvent());
    }

    @Override
    public void onRun() throws Throwable {
        retrofit2.Response response = ApiManager.getInstance().getRestInterface().getPromoterScore().execute();
        if (response.isSuccessful()) {
            NetPromoterScore netPromoterScore = (NetPromoterScore) response.body();
            promoterScore = netPromoterScore;
            // The event is posted before the preference write, so listeners read promoterScore
            // rather than the saved int.
            org.greenrobot.eventbus.EventBus.getDefault().post(new NetPromoterScoreLoadedEvent());
            NetPromoterScoreBasic netPromoterScoreBasic = promoterScore.last_score;
            // A null last_score or score leaves the stored preference unchanged.
            if (netPromoterScoreBasic != null && netPromoterScoreBasic.score != null) {
                CoreApplication.instance.getPreferences().edit().putInt("pref_net_promoter_score", promoterScore.last_score.score).apply();
                return;
            }
            return;
        }
        new Throwable();
        // An unsuccessful response is logged and reported like a cancel, without throwing.
        Log.e(TAG, "cancelled");
        org.greenrobot.eventbus.EventBus.getDefault().post(new ApiErrorEvent());
    }
}
