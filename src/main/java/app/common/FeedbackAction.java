package app.common;

import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

// Handles taps on a preference suggestion row.
public interface FeedbackAction {
    void onPreferenceClicked(UserWinePreferenceBackend preference);
}
