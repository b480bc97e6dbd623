package app.network2;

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

import je.e_2;

import ls.c0_2;
import ls.v_2;

/**
 * Adds an Authorization header to each outgoing request and then passes the request on.
 */
public class AuthorizationInterceptor implements z_2 {

    public final ni.a_2 tokenProvider;

    public AuthorizationInterceptor(ni.a_2 tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public i0_2 c(z_2.a_2 chain) throws IOException {
        final e0_2 requestData = chain.e();
        new LinkedHashMap<>();
        y_2 url = requestData.b;
        String method = requestData.c;
        h0_2 body = requestData.e;
        Map tags;
        if (requestData.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = c0_2.w0(requestData.f);
        }

        final x_2.a_2 headersBuilder = requestData.d.d();
        // The token is read on every request, so a changed token applies to the next call.
        final String token = e_2.p(tokenProvider);
        headersBuilder.a("Authorization", token);

        // Checked before the rebuilt request is built, because it needs a URL.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        x_2 headers = headersBuilder.d();
        final byte[] emptyBytes = eu.c_2.a;

        // rebuild the request with the new headers and an unmodifiable copy of the tags
        Map requestTags;
        // Empty tags share one constant map instead of a new map per request.
        if (tags.isEmpty()) {
            requestTags = v_2.a;
        } else {
            requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }

        // Proceeds with the rebuilt request and returns the chain's response unchanged.
        return chain.b(new e0_2(url, method, headers, body, requestTags));
    }
}
