/*
 * Wraps an OkHttp request put together by a fluent builder from a Request URL, an optional body
 * and headers.
 */
package http;

public class HttpRequest {
    public final okhttp3.Request request;

    HttpRequest(okhttp3.Request request) {
        this.request = request;
    }

    // A GET unless a body is given, then a POST
    public static class Builder {
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public Builder request(Request url) {
            // A URL must be set before build, because OkHttp's builder rejects a request that has
            // none.
            builder.url(url.url);
            return this;
        }

        public Builder body(RequestBody body) {
            builder.post(body.body);
            return this;
        }

        public Builder header(String name, String value) {
            // A header replaces any earlier value with the same name rather than adding a second
            // one.
            builder.header(name, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
