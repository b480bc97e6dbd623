/*
 * OkHttp interceptor that sends each request on with an extra Authorization header, whose value
 * comes from ViewAndAuthUtils.bearerHeader applied to the stored token provider. intercept copies
 * the incoming request's url, method, body and tags, adds the header, and passes the rebuilt
 * request to chain.proceed.
 */
package app.network2;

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

import je.ViewAndAuthUtils;

import kotlin.collections.MapsKt;

public class AuthorizationInterceptor implements Interceptor {

    public final ni.AccessTokenProvider tokenProvider;

    public AuthorizationInterceptor(ni.AccessTokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request requestData = chain.request();
        new LinkedHashMap<>();
        HttpUrl url = requestData.url();
        String method = requestData.method();
        RequestBody body = requestData.body();
        Map tags;
        // Non-empty tags are copied into a fresh mutable map, so the incoming request's own map is
        // never passed on.
        if (requestData.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = MapsKt.toMutableMap(requestData.getTags$okhttp());
        }

        final Headers.Builder headersBuilder = requestData.headers().newBuilder();
        // bearerHeader is called again for every request, not once when the interceptor is built.
        final String token = ViewAndAuthUtils.bearerHeader(tokenProvider);
        // add appends rather than replaces, so a request that already carries an Authorization
        // header leaves with two.
        headersBuilder.add("Authorization", token);

        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        final byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;

        // rebuild the request with the new headers and an unmodifiable copy of the tags
        Map requestTags;
        if (tags.isEmpty()) {
            requestTags = MapsKt.emptyMap();
        } else {
            requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }

        return chain.proceed(new Request(url, method, headers, body, requestTags));
    }
}
