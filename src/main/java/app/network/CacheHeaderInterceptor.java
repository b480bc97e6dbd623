package app.network;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.widget.l_2;

import com.soltator.CoreApplication;

import du.e0_2;
import du.h0_2;
import du.i0_2;
import du.x_2;
import du.y_2;
import du.z_2;

import util.AppFlags;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ls.c0_2;
import ls.v_2;

/**
 * This interceptor adds the app's query parameters and extra headers
 * to each request and forces cached responses while offline.
 */
public class CacheHeaderInterceptor implements z_2 {
    public final String appVersion;
    public final String apiVersion;
    public final long userId;
    public final Set<String> forcedCachedUrls;

    public CacheHeaderInterceptor(String appVersion, String apiVersion, long userId) {
        this.appVersion = appVersion;
        this.apiVersion = apiVersion;
        this.userId = userId;
        // The forced-cached set is loaded once per instance. Every later change is written back to
        // preferences, so the set survives restarts.
        SharedPreferences prefs = CoreApplication.instance.getPreferences();
        // The set returned by SharedPreferences must not be modified, so work on a copy
        forcedCachedUrls = new HashSet<>(prefs.getStringSet("forced_cached", new HashSet<String>()));
        forcedCachedUrls.size();
    }

    @Override
    public i0_2 c(z_2.a_2 chain) throws IOException {
        e0_2 request = chain.e();
        try {
            y_2.a_2 urlBuilder = request.b.h();
            String method = request.c;
            h0_2 body = request.e;
            Map tags;
            // An empty tag map gets a fresh mutable map. Otherwise the tags are copied so the
            // rebuilt request keeps them.
            if (request.f.isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = c0_2.w0(request.f);
            }
            x_2.a_2 headersBuilder = request.d.d();

            urlBuilder.d("app_version", appVersion);
            urlBuilder.d("api_version", apiVersion);
            urlBuilder.d("app_platform", "android");
            urlBuilder.d("app_phone", Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.VERSION.RELEASE);
            urlBuilder.d("os_version", Build.VERSION.RELEASE);

            // A country code is added only when the request has no "country" parameter and no
            // non-empty "country_code". It falls back to "us" when none is stored.
            if (request.b.k("country") == null && TextUtils.isEmpty(request.b.k("country_code"))) {
                urlBuilder.d("country_code", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"));
            }
            // A user id of zero or below means no user, so no user_id is sent.
            if (userId > 0L) {
                urlBuilder.d("user_id", Long.toString(userId));
            }
            urlBuilder.d("uuid", CoreApplication.getDeviceUuid());

            // A language the caller already set is kept. Only a missing or empty one gets the app
            // language.
            if (TextUtils.isEmpty(request.b.k("language")))
                urlBuilder.d("language", ApiManager.getLanguage());
            else
            {
                String language = request.b.k("language");
            }

            try {
                // Requests to S3 don't get the extra headers
                if (!request.b.e.contains("s3.amazonaws.com")) {
                    // Any failure here, such as a failed cast, is swallowed and the request goes
                    // out without the extra headers.
                    for (final Map.Entry<String, String> entry : ((HashMap<String, String>) ApiManager.extraHeaders).entrySet()) {
                        headersBuilder.a(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception ignored) {
            }

            // URLs served from the cache while offline are remembered so they get revalidated once back online
            String url = request.b.j;

            // max-stale=2419200 accepts cached copies up to 28 days old (2419200 / 86400).
            if (!AppFlags.isOnline())
            {
                headersBuilder.a("Cache-Control", "public, only-if-cached, max-stale=2419200");
                forcedCachedUrls.add(url);
                // A fresh copy is stored each time so preferences never hold the live set.
                CoreApplication.instance.getPreferences().edit().putStringSet("forced_cached", new HashSet<>(forcedCachedUrls)).apply();
            }
            else if (forcedCachedUrls.contains(url))
            {
                // Back online: revalidate instead of using the stale cache
                forcedCachedUrls.remove(url);
                CoreApplication.instance.getPreferences().edit().putStringSet("forced_cached", new HashSet<>(forcedCachedUrls)).apply();
                headersBuilder.a("Cache-Control", "max-age=0, private, must-revalidate");
            }

            y_2 newUrl = urlBuilder.e();
            x_2 newHeaders = headersBuilder.d();
            Map immutableTags;
            // An empty tag map reuses the shared v_2.a instead of allocating a new one.
            if (tags.isEmpty()) {
                immutableTags = v_2.a;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }
            request = new e0_2(newUrl, method, newHeaders, body, immutableTags);
        } catch (Exception e) {
            l_2.e("Exception: ", e, "a");
        }
        return chain.b(request);
    }
}
