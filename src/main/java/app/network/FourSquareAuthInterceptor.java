package app.network;

import com.soltator.CoreApplication;
import com.soltator.retrofit.FourSquareAdapter;

import du.e0_2;
import du.h0_2;
import du.i0_2;
import du.x_2;
import du.y_2;
import du.z_2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ls.c0_2;
import ls.v_2;

/**
 * This header interceptor injects some required
 * foursquare auth.
 */

public class FourSquareAuthInterceptor implements z_2 {
    public FourSquareAuthInterceptor(FourSquareAdapter fourSquareAdapter) {

    }

    @Override
    public i0_2 c(z_2.a_2 chain) throws IOException {
        e0_2 request = chain.e();
        y_2.a_2 builder = request.b.h();
        String method = request.c;
        h0_2 body = request.e;
        // An empty tag map gets a fresh mutable map. Otherwise the tags are copied so the rebuilt
        // request keeps them.
        Map tags;
        if (request.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = c0_2.w0(request.f);
        }
        x_2.a_2 headersBuilder = request.d.d();
        // Both credentials go on the query string of every request through this interceptor.
        builder.d("client_id", "YOUR_FOURSQUARE_CLIENT_ID");
        builder.d("client_secret", "YOUR_FOURSQUARE_CLIENT_SECRET");
        // Uses the app's default locale, not the current system one.
        headersBuilder.a("Accept-Language", CoreApplication.defaultLocale.getLanguage());
        y_2 url = builder.e();
        x_2 headers = headersBuilder.d();
        Map immutableTags;
        // An empty tag map reuses the shared v_2.a instead of allocating a new one.
        if (tags.isEmpty()) {
            immutableTags = v_2.a;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        return chain.b(new e0_2(url, method, headers, body, immutableTags));
    }
}
