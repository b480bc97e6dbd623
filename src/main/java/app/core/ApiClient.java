/*
 * Holds the shared Gson for the backend and lazily builds one Retrofit interface over an OkHttp
 * client. The first getInterface call fixes the client: a call timeout, a disk cache, a
 * token-refresh authenticator and two interceptors. Later calls return the same instance, so the
 * user id read during that first call stays in the headers and the authenticator.
 * SessionAuthenticator answers a 401 by asking ApiManager for a fresh access token and retrying
 * once.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import app.network.ApiManager;
import app.network.CacheHeaderInterceptor;
import app.network.EnumStringConverterFactory;
import app.network.ErrorHandlingInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's OkHttp client and Retrofit over the backend whose base URL the setting names.
 */
public class ApiClient {
    /**
     * Dates use milliseconds and an X zone offset; nullSafe makes a null Uri write JSON null and
     * read back as null.
     */
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX")
            .registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
                @Override
                public void write(JsonWriter out, Uri value) throws IOException {
                    out.value(value.toString());
                }

                @Override
                public Uri read(JsonReader in) throws IOException {
                    return Uri.parse(in.nextString());
                }
            }.nullSafe())
            .registerTypeAdapterFactory(new CustomNullsTypeAdapterFactory()).create();
    /**
     * Another name for the same Gson instance.
     */
    public static final Gson gson = GSON;
    public OkHttpClient client;
    private SoltatorGoRestInterface restInterface;

    /** The backend's base URL: system property "soltator.api.url", else this machine. */
    public static String getBaseUrl() {
        // Read on each call, but the Retrofit base URL is fixed when the interface is first built.
        return System.getProperty("soltator.api.url", "http://127.0.0.1:8090/");
    }

    /**
     * Synchronized so that concurrent first calls build only one client and interface.
     */
    public synchronized SoltatorGoRestInterface getInterface() {
        if (restInterface == null) {
            Context context = CoreApplication.instance;
            long userId = CoreApplication.getUserId();
            // The cache limit 209715200 is 200 × 1024 × 1024 bytes, kept under the app's cache
            // directory.
            client = new OkHttpClient.Builder()
                    .callTimeout(60000L, TimeUnit.MILLISECONDS)
                    .cache(new Cache(new File(context.getCacheDir(), "api_cache"), 209715200L))
                    .authenticator(new SessionAuthenticator(getBaseUrl(), userId, context))
                    .addInterceptor(new CacheHeaderInterceptor("2022.10.1", "9.0.0", userId))
                    .addInterceptor(new ErrorHandlingInterceptor(false))
                    .build();
            // Answers reach enqueue's callbacks on the main thread, as Retrofit does on a device.
            restInterface = new Retrofit.Builder().baseUrl(getBaseUrl()).client(client)
                    .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(context))
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addConverterFactory(new EnumStringConverterFactory())
                    .build().create(SoltatorGoRestInterface.class);
        }
        return restInterface;
    }

    /** Answers a 401 from the backend by refreshing the access token once and retrying. */
    public class SessionAuthenticator implements Authenticator {
        public final String baseUrl;

        public SessionAuthenticator(String baseUrl, long userId, Context context) {
            this.baseUrl = baseUrl;
        }

        @Override
        public Request authenticate(Route route, okhttp3.Response response) throws IOException {
            Request request = response.request();
            // A prior response means this request was already a retry, so it gives up instead of
            // looping. It also gives up with no session, for another host, or for the token
            // endpoint itself, which would otherwise trigger a refresh of the refresh call.
            if (response.priorResponse() != null || ApiManager.session == null
                    || !request.url().toString().startsWith(baseUrl) || request.url().encodedPath().endsWith("oauth2/token")) {
                return null;
            }
            // A synchronous call made on OkHttp's thread while the failed request waits.
            retrofit2.Response<OAuth> refreshed = ApiManager.refreshAccessToken(ApiManager.session.getRefreshToken());
            if (!refreshed.isSuccessful()) return null;
            // header() replaces any Authorization value that the failed request carried.
            return request.newBuilder().header("Authorization", "Bearer " + refreshed.body().getAccessToken()).build();
        }
    }
}
