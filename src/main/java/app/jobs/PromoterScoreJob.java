package app.jobs;

import android.util.Log;

import api.ApiErrorEvent;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.NetPromoterScoreBasic;

import events.NetPromoterScoreLoadedEvent;
import app.network.ApiManager;

/**
 * Loads the net promoter score into a static field and announces it through an event.
 */
public class PromoterScoreJob extends ApiJob {
    private static final long serialVersionUID = 4893964533772047489L;
    public static final String TAG = PromoterScoreJob.class.getSimpleName();
    public static NetPromoterScore promoterScore;

    @Override
    public void d() {
    }

    public PromoterScoreJob() {
        super(createTimer());
    }

    private static u4.p_2 createTimer() {
        u4.p_2 params = new u4.p_2(1000);
        params.a();
        return params;
    }

    @Override
    public void e(int reason, Throwable throwable) {
        Log.e(TAG, "cancelled");
        sy.b_2.b().h(new ApiErrorEvent());
    }

    @Override
    public void h() throws Throwable {
        sz.x_2 response = ApiManager.getInstance().getRestInterface().getPromoterScore().d();
        if (response.a()) {
            NetPromoterScore netPromoterScore = (NetPromoterScore) response.b;
            // Assigned before the loaded event is posted, so listeners see the new value.
            promoterScore = netPromoterScore;
            sy.b_2.b().h(new NetPromoterScoreLoadedEvent());
            NetPromoterScoreBasic netPromoterScoreBasic = promoterScore.last_score;
            // The preference is written only when last_score and its score are both present.
            // Otherwise the stored value is kept.
            if (netPromoterScoreBasic != null && netPromoterScoreBasic.score != null) {
                CoreApplication.instance.getPreferences().edit().putInt("pref_net_promoter_score", promoterScore.last_score.score).apply();
                return;
            }
            return;
        }
        // Failure posts the same ApiErrorEvent as e(), and h() returns normally.
        new Throwable();
        Log.e(TAG, "cancelled");
        sy.b_2.b().h(new ApiErrorEvent());
    }
}
