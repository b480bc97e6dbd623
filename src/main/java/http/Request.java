/*
 * Holds an immutable OkHttp URL and derives new ones from it. newBuilder starts from the URL's
 * parts, so path segments and query parameters added there leave this Request unchanged.
 */
package http;

import okhttp3.HttpUrl;

// A URL that requests are built on
public class Request {
    public final HttpUrl url;

    public Request(HttpUrl url) {
        this.url = url;
    }

    public Builder newBuilder() {
        return new Builder(url.newBuilder());
    }

    public static class Builder {
        final HttpUrl.Builder url;

        Builder(HttpUrl.Builder url) {
            this.url = url;
        }

        public Builder addPathSegment(String segment) {
            url.addPathSegment(segment);
            return this;
        }

        public Builder addPathSegments(String segments) {
            // Splits its argument on slashes, so "a/b" adds two segments, while addPathSegment
            // encodes a slash inside a single segment.
            url.addPathSegments(segments);
            return this;
        }

        public Builder addQuery(String name, String value) {
            // Adding the same name twice keeps both parameters.
            url.addQueryParameter(name, value);
            return this;
        }

        public Request build() {
            return new Request(url.build());
        }
    }
}
