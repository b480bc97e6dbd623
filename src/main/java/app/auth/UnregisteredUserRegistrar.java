/*
 * Creates an anonymous account on the server and signs the device into it, as a Runnable reached
 * through the shared INSTANCE. The steps are chained: create the user, log in with its email, set
 * its visibility to none, then store the user, roles, preference flags and analytics identity
 * before posting EmailLoginSuccessEvent. Any unsuccessful step posts EmailLoginErrorEvent with
 * that step's response and skips the rest. An IOException posts the error event with null.
 */
package app.auth;

import analytics.Analytics;
import app.analytics.AnalyticsFlow;
import app.content.EmailConstants;
import app.content.RegistrationFlags;
import signals.SignalCache;
import app.core.UserSession;
import app.events.EmailLoginErrorEvent;
import app.events.EmailLoginSuccessEvent;
import app.network.ApiManager;
import app.prefs.UserPrefs;
import app.tracking.UserCreatedEvent;

import com.google.gson.JsonObject;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public final class UnregisteredUserRegistrar implements Runnable {
    /**
     * The class has no instance fields, so the single instance can be handed to any thread or
     * executor.
     */
    public static final UnregisteredUserRegistrar INSTANCE = new UnregisteredUserRegistrar();

    @Override
    public final void run() {
        try {
            Response<UserBackend> apiResponse = ApiManager.getInstance().getApi().createUnregisteredUser(new HashMap<>()).execute();
            if (apiResponse.isSuccessful()) {
                UserBackend unregisteredUser = apiResponse.body();
                // The raw Response type is enough here, because only isSuccessful is read and the
                // response is passed on to the error event.
                Response loginResponse = ApiManager.loginWithEmail(unregisteredUser.email, "");
                if (loginResponse.isSuccessful()) {
                    JsonObject json = new JsonObject();
                    json.addProperty("visibility", "none");
                    // The user returned by this settings update, not the created one, is the one
                    // stored and used below.
                    Response<UserBackend> updateSettingsResponse = ApiManager.getInstance().getApi().updateUserSettings(unregisteredUser.getId(), json).execute();
                    if (updateSettingsResponse.isSuccessful()) {
                        UserBackend user = updateSettingsResponse.body();
                        EmailConstants.storeUser(user);
                        ApiManager.saveUser(user);
                        Response<List<UserRole>> userRoles = ApiManager.getInstance().getApi().getUserRoles(CoreApplication.getUserId()).execute();
                        if (userRoles.isSuccessful()) {
                            SettingsBaseFragment.storeUserRoles(userRoles.body());
                        }
                        long userId = user.getId();
                        user.setVisibility(UserVisibility.none);
                        // Each preference is written with its own edit and apply. The new-wines
                        // flag key embeds the user id, so user 42 gets the key
                        // new_user_my_wines42.
                        CoreApplication.instance.getPreferences().edit().putLong("userId", userId).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", false).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("fresh_installation", true).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("new_user_my_wines" + userId, true).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true).apply();
                        // The session reset, the worker scheduling and the clearing of the signal
                        // cache all happen after the new user id is written to preferences.
                        UserSession.reset();
                        DownloadUserWineDataWorker.schedule();
                        CoreApplication.analyticsTracker.addJobInBackground(new UserCreatedEvent());
                        SignalCache.getInstance().clear();
                        long mixpanelUserId = user.getId();
                        MixpanelAPI mixpanel = Analytics.mixpanel;
                        // The alias is skipped when the analytics client is null or the id is not
                        // positive, for example an id of 0.
                        if (mixpanel != null && mixpanelUserId > 0L) {
                            mixpanel.alias(Long.toString(mixpanelUserId), null);
                        }
                        UserPrefs.setUserId(user.getId());
                        UserPrefs.setLoginMethod(Analytics.LoginMethod.UNREGISTERED);
                        // The success event carries null where the refresh threads pass a token.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginSuccessEvent(null));
                        MyApplication.application.onUserLoggedIn();
                        CoreApplication.instance.setAnalyticsFlow(AnalyticsFlow.REGISTRATION);
                        // The analytics flow and justRegistered are set only after the success
                        // event and onUserLoggedIn, so code run during those calls still sees the
                        // earlier values.
                        RegistrationFlags.justRegistered = true;
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginErrorEvent(updateSettingsResponse));
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginErrorEvent(loginResponse));
                }
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginErrorEvent(apiResponse));
            }
        }
        catch (IOException e) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EmailLoginErrorEvent(null));
        }
    }
}
