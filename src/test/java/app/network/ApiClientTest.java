/*
 * Tests of the app's HTTP client against a MockWebServer. They cover the added query parameters
 * and bearer header, offline answers from the cache, error responses and the ApiErrorEvent they
 * may post, a single token refresh on 401, the FourSquare signing interceptor, and Gson keeping
 * nulls. setUp starts the mock server, points the "soltator.api.url" property at it, and resets
 * ApiManager so the service is built against that server; tearDown reverses these steps. Each
 * enqueued response answers the next request in order.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import api.ApiErrorEvent;
import app.core.ApiClient;

import com.soltator.CoreApplication;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.FourSquareAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * onApiError fills this list, but only while the test is registered on the default EventBus.
     */
    private final List<ApiErrorEvent> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("soltator.api.url", server.url("/").toString());
        ApiManager.reset();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("soltator.api.url");
        server.shutdown();
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event) {
        errors.add(event);
    }

    /**
     * The OAuth is built with the client's own Gson, and its refresh token is always "r1", which
     * the refresh test expects to see sent.
     */
    private static OAuth oauth(String accessToken) {
        return ApiClient.GSON.fromJson("{\"access_token\":\"" + accessToken + "\",\"refresh_token\":\"r1\"}", OAuth.class);
    }

    @Test
    public void requestsCarryTheAppParametersAndSessionHeader() throws Exception {
        ApiManager.saveOAuth(oauth("t1"));
        server.enqueue(new MockResponse().setBody("[]"));
        server.enqueue(new MockResponse().setBody("[]"));

        assertTrue(ApiManager.getInstance().getService().getCountries(false, false).execute().isSuccessful());
        RecordedRequest request = server.takeRequest();
        HttpUrl url = request.getRequestUrl();
        assertEquals("/countries", url.encodedPath());
        assertEquals("2022.10.1", url.queryParameter("app_version"));
        assertEquals("9.0.0", url.queryParameter("api_version"));
        assertEquals("android", url.queryParameter("app_platform"));
        // When the caller gives no country, "us" is added, and user_id is left out.
        assertEquals("us", url.queryParameter("country_code"));
        assertEquals(ApiManager.getLanguage(), url.queryParameter("language"));
        assertNotNull(url.queryParameter("uuid"));
        assertNull(url.queryParameter("user_id"));
        assertEquals("Bearer t1", request.getHeader("Authorization"));

        // A country the caller gives is kept, and not doubled.
        ApiManager.getInstance().getService().getTopLists(0, "editorial", "fr", null, false).execute();
        // queryParameterValues returns exactly ["fr"], which rules out a second country_code being
        // added.
        assertEquals(List.of("fr"), server.takeRequest().getRequestUrl().queryParameterValues("country_code"));
    }

    @Test
    public void offlineRequestsAreServedFromCacheAndRevalidatedOnceBackOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the client see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Response<?> offline = ApiManager.getInstance().getService().getWineStylesNoStream().execute();
        assertEquals(504, offline.code());
        // The 504 is produced locally: no request reached the server, and one entry was recorded
        // in "forced_cached".
        assertEquals(0, server.getRequestCount());
        assertEquals(1, CoreApplication.instance.getPreferences().getStringSet("forced_cached", null).size());

        shadowOf(cm).setActiveNetworkInfo(online);
        server.enqueue(new MockResponse().setBody("[]"));
        server.enqueue(new MockResponse().setBody("[]"));
        ApiManager.getInstance().getService().getWineStylesNoStream().execute();
        // The first request back online carries a revalidation header. The second carries none,
        // and the recorded set is emptied, so the revalidation happens once.
        assertEquals("max-age=0, private, must-revalidate", server.takeRequest().getHeader("Cache-Control"));
        ApiManager.getInstance().getService().getWineStylesNoStream().execute();
        assertNull(server.takeRequest().getHeader("Cache-Control"));
        assertTrue(CoreApplication.instance.getPreferences().getStringSet("forced_cached", null).isEmpty());
    }

    @Test
    public void errorResponsesAreReturnedWithTheirBodyAndForbiddenCodesPostAnEvent() throws Exception {
        // The finally block unregisters the test so the default bus does not keep this instance
        // after the test.
        EventBus.getDefault().register(this);
        try {
            String forbidden = "{\"error\":{\"code\":\"1\",\"message\":\"account blocked\"}}";
            server.enqueue(new MockResponse().setResponseCode(403).setBody(forbidden));
            server.enqueue(new MockResponse().setResponseCode(500).setBody("not json"));

            Response<?> response = ApiManager.getInstance().getService().getCarts().execute();
            assertEquals(403, response.code());
            assertEquals(forbidden, response.errorBody().string());
            // The 403 body is returned unchanged, and exactly one event is posted with the message
            // taken from error.message.
            assertEquals(1, errors.size());
            assertEquals("account blocked", errors.get(0).message);

            response = ApiManager.getInstance().getService().getCarts().execute();
            assertFalse(response.isSuccessful());
            assertEquals("not json", response.errorBody().string());
            // The 500 with a non-JSON body is also returned, but posts no event, so the count
            // stays at 1.
            assertEquals(1, errors.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void unauthorizedRequestsRefreshTheTokenOnceAndRetry() throws Exception {
        ApiManager.saveOAuth(oauth("old"));
        // Three responses are queued in order: the 401, the token reply, and then the retried user
        // request.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"new\",\"refresh_token\":\"r2\"}"));
        server.enqueue(new MockResponse().setBody("{\"id\":7}"));

        assertTrue(ApiManager.getInstance().getService().getUser(null).execute().isSuccessful());
        assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/oauth2/token", refresh.getRequestUrl().encodedPath());
        // The refresh request sends the stored refresh token "r1" in its form body, and the new
        // token pair, with "r2", is saved.
        assertTrue(refresh.getBody().readUtf8().contains("refresh_token=r1"));
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"));
        assertEquals("r2", ApiManager.session.getRefreshToken());
    }

    @Test
    public void fourSquareRequestsAreSignedAndBodiesKeepTheirNulls() throws Exception {
        server.enqueue(new MockResponse());
        // The interceptor is put on a plain client so that only its own changes reach the request.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new FourSquareAuthInterceptor(new FourSquareAdapter())).build();
        client.newCall(new Request.Builder().url(server.url("/venues")).build()).execute().close();
        RecordedRequest request = server.takeRequest();
        assertNotNull(request.getRequestUrl().queryParameter("client_id"));
        assertNotNull(request.getRequestUrl().queryParameter("client_secret"));
        assertEquals(CoreApplication.defaultLocale.getLanguage(), request.getHeader("Accept-Language"));

        // The shared Gson writes a null field as an explicit null instead of leaving it out.
        assertEquals("{\"personal_note\":null}", ApiClient.GSON.toJson(new PersonalNoteUserVintageBody(null)));
    }
}
