/*
 * Holds one user's connection to a REST service: an HTTP client, a Gson instance with a fixed date
 * format, and a base Request. Each URL method derives a fresh Request from base by appending path
 * segments, so base itself never changes. requestBuilder starts every call with a bearer header.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import http.HttpRequest;
import http.Request;
import net.RestClient;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * A signed-in user of the support service. baseUrl is the service's REST root (a setting; the
 * stand-in stubs/support/CaseServer on this machine in tests).
 */
public class Session {
    public final OkHttpClient config = new OkHttpClient();
    public final RestClient client = new RestClient();
    /**
     * Dates are read and written as timestamps with milliseconds and a numeric zone offset.
     */
    public final Gson serializer = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    public final String userId;
    final Request base;

    public Session(String baseUrl, String userId) {
        // HttpUrl.get throws IllegalArgumentException for a malformed baseUrl, so a bad root fails
        // here rather than at the first call.
        this.base = new Request(HttpUrl.get(baseUrl));
        this.userId = userId;
    }

    public Request queryUrl() {
        return base;
    }

    public Request recordUrl() {
        return base.newBuilder().addPathSegment("sobjects").build();
    }

    public Request caseUrl() {
        // Builds on recordUrl, so the path ends in sobjects/Case.
        return recordUrl().newBuilder().addPathSegment("Case").build();
    }

    public Request chatterUrl() {
        // addPathSegments splits on the slash and appends two segments, connect and communities.
        return base.newBuilder().addPathSegments("connect/communities").build();
    }

    public HttpRequest.Builder requestBuilder() {
        // The bearer value is the userId itself.
        return new HttpRequest.Builder().header("Authorization", "Bearer " + userId);
    }
}
