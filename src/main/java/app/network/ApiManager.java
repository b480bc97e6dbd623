/*
 * Keeps the signed-in session in static fields and in SharedPreferences. The constructor restores
 * the saved tokens and user, the login and refresh calls save any successful token response, and
 * reset clears it all. REST calls made here go through one lazily built ApiClient. The many getter
 * and setter aliases lead to getService, saveOAuth or saveUser. Saving tokens also puts the bearer
 * header into extraHeaders.
 */
package app.network;

import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;

import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.core.ApiClient;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import websocket.WebSocketClient;

/**
 * Holds the session (OAuth tokens and the signed-in user) and hands out the REST interface.
 */
public class ApiManager {
    /**
     * Assigned by the constructor itself, so any call to new ApiManager() replaces the shared
     * instance.
     */
    public static ApiManager instance;
    public static OAuth session;
    /**
     * Always assigned together with session in saveOAuth and reset, so the two hold the same
     * object.
     */
    public static OAuth currentAuth;
    public static UserBackend user;
    /**
     * Filled by saveOAuth with the Authorization bearer value and emptied by reset.
     */
    public static final HashMap<String, String> extraHeaders = new HashMap<>();
    public static final List<String> cacheKeys = new ArrayList<>();
    /**
     * Device languages that getLanguage passes through unchanged; any other language becomes "en".
     */
    public static final List<String> supportedLanguages = Arrays.asList("en", "da", "de", "es", "fr", "it", "ja", "nl", "pt", "sv");
    private static ApiClient client;

    public ApiManager() {
        instance = this;
        String saved = prefs().getString("pref_key_oauth", null);
        // Restoring through saveOAuth also rebuilds the Authorization header and rewrites the same
        // preference with identical JSON.
        if (saved != null) saveOAuth(ApiClient.GSON.fromJson(saved, OAuth.class));
        saved = prefs().getString("pref_key_user", null);
        if (saved != null) user = ApiClient.GSON.fromJson(saved, UserBackend.class);
    }

    public static synchronized ApiManager getInstance() {
        // The constructor assigns instance, so the new object returned here is also the one later
        // calls find.
        return instance != null ? instance : new ApiManager();
    }

    public static synchronized ApiClient getClient() {
        // Built on first use, and built again after reset sets the field back to null.
        if (client == null) client = new ApiClient();
        return client;
    }

    /**
     * The service getters below all return this same interface and differ only in name.
     */
    public SoltatorGoRestInterface getService() {
        return getClient().getInterface();
    }

    public SoltatorGoRestInterface getApi() {
        return getService();
    }

    public SoltatorGoRestInterface getApiService() {
        return getService();
    }

    public SoltatorGoRestInterface getRestInterface() {
        return getService();
    }

    public SoltatorGoRestInterface getSoltatorGoRestInterface() {
        return getService();
    }

    public static ApiManager getSession() {
        return getInstance();
    }

    public static ApiManager getJob() {
        return getInstance();
    }

    /**
     * Read from CoreApplication, not from the stored user object.
     */
    public Long getUserId() {
        return CoreApplication.getUserId();
    }

    /** Refreshes the session with its refresh token and returns the access token then held. */
    public String getAccessToken() {
        // Every call with a session attempts a blocking refresh through execute(), so this must
        // not run on the main thread.
        try {
            // If the refresh gets an unsuccessful response, session stays unchanged; an
            // IOException is swallowed. In both cases the old access token is returned.
            if (session != null) refreshAccessToken(session.getRefreshToken());
        } catch (IOException ignored) {
        }
        return session == null ? null : session.getAccessToken();
    }

    // A screen's subscription to a socket channel, the user search when no channel is named
    public Subscription subscribe(Object channel, LifecycleOwner owner) {
        // A new socket client is built on each call; the channel's toString() gives the channel
        // name.
        return new Subscription(new WebSocketClient(channel == null ? "search" : channel.toString(), WebSocketSearchResponse.class), owner);
    }

    public int getInt(FeatureKey key) {
        return FeatureFlags.getInstance().getInt(key);
    }

    public static Response<OAuth> loginWithEmail(String email, String password) throws IOException {
        // The request is synchronous, and a successful response is saved before it is returned, so
        // callers find the session already set.
        return saveOAuth(getInstance().getService().requestOAuthTokenLogin("password", email, password, null, null).execute());
    }

    public static Response<OAuth> loginWithSocialNetwork(Object network, String id, String token) throws IOException {
        return saveOAuth(getInstance().getService().socialToken(String.valueOf(network), id, token).execute());
    }

    public static Response<OAuth> refreshAccessToken(String refreshToken) throws IOException {
        return saveOAuth(getInstance().getService().refreshOAuthToken("refresh_token", refreshToken).execute());
    }

    public static Response<OAuth> refreshToken(String refreshToken) throws IOException {
        return refreshAccessToken(refreshToken);
    }

    private static Response<OAuth> saveOAuth(Response<OAuth> response) {
        // Only a successful response is stored; a failed one is returned untouched for the caller
        // to inspect.
        if (response.isSuccessful()) saveOAuth(response.body());
        return response;
    }

    public static void saveOAuth(OAuth auth) {
        session = currentAuth = auth;
        // auth must be non-null because its access token is read at once; a new put replaces any
        // earlier Authorization value.
        extraHeaders.put("Authorization", "Bearer " + auth.getAccessToken());
        // apply() writes to disk asynchronously, but the static fields are already updated when
        // this method returns.
        prefs().edit().putString("pref_key_oauth", ApiClient.GSON.toJson(auth)).apply();
    }

    public static void setCredentials(OAuth auth) {
        saveOAuth(auth);
    }

    public static void saveUser(UserBackend userBackend) {
        user = userBackend;
        prefs().edit().putString("pref_key_user", ApiClient.GSON.toJson(userBackend)).apply();
    }

    public static void storeUser(UserBackend userBackend) {
        saveUser(userBackend);
    }

    public static void setUser(UserBackend userBackend) {
        saveUser(userBackend);
    }

    public static boolean isLoggedIn() {
        // Only the token session counts, so a stored user without tokens is not logged in.
        return session != null;
    }

    public static boolean isRestricted() {
        return !isLoggedIn();
    }

    /** Forgets the session and the client, so the next call builds one for the next user. */
    public static synchronized void reset() {
        session = currentAuth = null;
        user = null;
        extraHeaders.clear();
        client = null;
        // Both saved keys are removed in one edit, so a restart after reset restores nothing; the
        // country and state preferences are kept.
        prefs().edit().remove("pref_key_oauth").remove("pref_key_user").apply();
    }

    public static void registerPushToken(String token) {
        // Both callbacks are empty, so a failed registration is neither retried nor reported.
        getInstance().getService().registerPushToken(getInstance().getUserId(), token).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    public static String getSavedEmail() {
        return user == null ? null : user.email;
    }

    public static String getCountryCode() {
        // Defaults to "us" when no country has been stored.
        return prefs().getString("pref_key_country", "us");
    }

    public static String getCountry() {
        return getCountryCode();
    }

    public static String getUserCountry() {
        return getCountryCode();
    }

    public static String getState() {
        // Returns null when no state is stored; unlike the country, it has no default.
        return prefs().getString("pref_key_state", null);
    }

    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        // For example, a device language of "fi" gives "en", while "de" stays "de".
        return supportedLanguages.contains(language) ? language : "en";
    }

    public static Locale getLocale() {
        // The country is upper-cased with Locale.US so the result does not depend on the device
        // locale; a stored "us" with language "fr" gives fr_US.
        return new Locale(getLanguage(), getCountryCode().toUpperCase(Locale.US));
    }

    public static String getDeviceUuid() {
        return CoreApplication.getDeviceUuid();
    }

    private static SharedPreferences prefs() {
        // Every preference in this class goes through CoreApplication.instance, which must be set
        // before ApiManager is used.
        return CoreApplication.instance.getPreferences();
    }
}
