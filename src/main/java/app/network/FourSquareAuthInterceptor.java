/*
 * Rebuilds every request with client_id and client_secret query parameters and an Accept-Language
 * header taken from the app's default locale. The method, body and tags are kept, and the new
 * request is passed down the chain. The adapter passed to the constructor is not stored.
 */
package app.network;

import com.soltator.CoreApplication;
import com.soltator.retrofit.FourSquareAdapter;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * This header interceptor injects some required
 * foursquare auth.
 */

public class FourSquareAuthInterceptor implements Interceptor {
    public FourSquareAuthInterceptor(FourSquareAdapter fourSquareAdapter) {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();
        String method = request.method();
        RequestBody body = request.body();
        // Tags are copied into a mutable map and frozen below, so the new Request carries the same
        // tag entries.
        Map tags;
        if (request.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = MapsKt.toMutableMap(request.getTags$okhttp());
        }
        Headers.Builder headersBuilder = request.headers().newBuilder();
        // addQueryParameter appends, so a URL that already has these parameters ends up with each
        // of them twice.
        builder.addQueryParameter("client_id", "YOUR_FOURSQUARE_CLIENT_ID");
        builder.addQueryParameter("client_secret", "YOUR_FOURSQUARE_CLIENT_SECRET");
        // add appends rather than replaces, so any Accept-Language header already on the request
        // stays alongside this one.
        headersBuilder.add("Accept-Language", CoreApplication.defaultLocale.getLanguage());
        HttpUrl url = builder.build();
        Headers headers = headersBuilder.build();
        Map immutableTags;
        // An empty tag map reuses the shared empty map instead of allocating a new one.
        if (tags.isEmpty()) {
            immutableTags = MapsKt.emptyMap();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        return chain.proceed(new Request(url, method, headers, body, immutableTags));
    }
}
