/*
 * Rewrites each outgoing request so it carries app, API, platform, device, OS, country, user,
 * device-uuid and language query parameters plus ApiManager's extra headers, then passes it down
 * the chain. Connectivity decides the cache headers. While offline, a request is forced onto the
 * cache and its URL is stored in preferences. The first online request for a stored URL is sent
 * with revalidation headers and the URL is dropped from the set. The set is loaded once in the
 * constructor and guarded by its own lock, since intercept may run on several threads at once.
 */
package app.network;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.widget.ApiRequests;

import com.soltator.CoreApplication;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.config.AppFlags;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

/**
 * This interceptor adds the app's query parameters and extra headers
 * to each request and forces cached responses while offline.
 */
public class CacheHeaderInterceptor implements Interceptor {
    public final String appVersion;
    public final String apiVersion;
    public final long userId;
    /**
     * URLs last requested while offline, seeded from the "forced_cached" preference and written
     * back in full after every change.
     */
    public final Set<String> forcedCachedUrls;

    public CacheHeaderInterceptor(String appVersion, String apiVersion, long userId) {
        this.appVersion = appVersion;
        this.apiVersion = apiVersion;
        this.userId = userId;
        SharedPreferences prefs = CoreApplication.instance.getPreferences();
        // The set returned by SharedPreferences must not be modified, so work on a copy
        forcedCachedUrls = new HashSet<>(prefs.getStringSet("forced_cached", new HashSet<String>()));
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // If anything below throws, request is never reassigned, so the call still proceeds with
        // the original URL and headers.
        try {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            String method = request.method();
            RequestBody body = request.body();
            // Tags are copied so that the rebuilt Request keeps the same tag entries as the
            // original.
            Map tags;
            if (request.getTags$okhttp().isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = MapsKt.toMutableMap(request.getTags$okhttp());
            }
            Headers.Builder headersBuilder = request.headers().newBuilder();

            urlBuilder.addQueryParameter("app_version", appVersion);
            urlBuilder.addQueryParameter("api_version", apiVersion);
            urlBuilder.addQueryParameter("app_platform", "android");
            // Brand, model, device name and OS release joined by single spaces into one value.
            urlBuilder.addQueryParameter("app_phone", Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.VERSION.RELEASE);
            urlBuilder.addQueryParameter("os_version", Build.VERSION.RELEASE);

            // Country code is added only when the caller gave neither a country parameter nor a
            // non-empty country_code; the stored preference defaults to "us".
            if (request.url().queryParameter("country") == null && TextUtils.isEmpty(request.url().queryParameter("country_code"))) {
                urlBuilder.addQueryParameter("country_code", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"));
            }
            // A user id of zero or less means no signed-in user, so the parameter is left out.
            if (userId > 0L) {
                urlBuilder.addQueryParameter("user_id", Long.toString(userId));
            }
            urlBuilder.addQueryParameter("uuid", CoreApplication.getDeviceUuid());

            // A language already present on the URL is kept; only a missing or empty one gets
            // ApiManager's language appended.
            if (TextUtils.isEmpty(request.url().queryParameter("language")))
                urlBuilder.addQueryParameter("language", ApiManager.getLanguage());
            else
            {
                String language = request.url().queryParameter("language");
            }

            try {
                // Requests to S3 don't get the extra headers
                if (!request.url().host().contains("s3.amazonaws.com")) {
                    // The cast expects extraHeaders to be a HashMap; any failure in this block is
                    // swallowed and the request simply goes out without extra headers.
                    for (final Map.Entry<String, String> entry : ((HashMap<String, String>) ApiManager.extraHeaders).entrySet()) {
                        headersBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception ignored) {
            }

            // URLs served from the cache while offline are remembered so they get revalidated once back online
            String url = request.url().toString();

            // Checking and changing the set happen under one lock, so concurrent calls cannot
            // interleave an add or remove with another call's save.
            synchronized (forcedCachedUrls) {
            if (!AppFlags.isOnline())
            {
                // only-if-cached makes OkHttp answer from its cache without using the network,
                // returning a 504 when nothing is cached; max-stale lets old entries still count.
                headersBuilder.add("Cache-Control", "public, only-if-cached, max-stale=2419200");
                forcedCachedUrls.add(url);
                // A fresh copy is saved so that the stored preference set is never the same object
                // that is mutated here.
                CoreApplication.instance.getPreferences().edit().putStringSet("forced_cached", new HashSet<>(forcedCachedUrls)).apply();
            }
            else if (forcedCachedUrls.contains(url))
            {
                // Back online: revalidate instead of using the stale cache
                forcedCachedUrls.remove(url);
                CoreApplication.instance.getPreferences().edit().putStringSet("forced_cached", new HashSet<>(forcedCachedUrls)).apply();
                // A zero max-age with must-revalidate makes the cache check with the server
                // instead of reusing the copy served while offline.
                headersBuilder.add("Cache-Control", "max-age=0, private, must-revalidate");
            }
            }

            HttpUrl newUrl = urlBuilder.build();
            Headers newHeaders = headersBuilder.build();
            Map immutableTags;
            // An empty tag map reuses the shared empty map instead of allocating a new one.
            if (tags.isEmpty()) {
                immutableTags = MapsKt.emptyMap();
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }
            // The Request is rebuilt through its constructor with the new URL and headers, keeping
            // the original method, body and tags.
            request = new Request(newUrl, method, newHeaders, body, immutableTags);
        } catch (Exception e) {
            ApiRequests.logError("Exception: ", e, "a");
        }
        return chain.proceed(request);
    }
}
