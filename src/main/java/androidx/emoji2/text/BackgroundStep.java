package androidx.emoji2.text;

import android.app.Activity;

import app.content.SurveyErrorListener;
import app.content.SurveyResponseListener;

import com.soltator.fragments.MerchantListFragment;

import app.content.FeatureFlags;

import survey.SurveyListener;

/**
 * The app's own deferred steps: runs the step chosen by type with the captured objects.
 */
public final class BackgroundStep implements Runnable {
    public final Object target;

    public final Object first;

    public final Object second;

    public final int type;

    public BackgroundStep(Object target, Object first, Object second, int type) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4: {
                // The merchants are cached: the list is redrawn with them on the UI thread.
                MerchantListFragment fragment = (MerchantListFragment) target;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(fragment::refreshMerchants);
                }
                return;
            }
            case 5: {
                // The triggers arrived: the survey configuration is read next.
                SurveyResponseListener listener = (SurveyResponseListener) target;
                FeatureFlags.getInstance().getReference("in_app_survey_config/v2/config")
                        .read(new SurveyErrorListener(listener.manager, (SurveyListener) second));
                return;
            }
            default:
        }
    }
}
