/*
 * Wraps an OkHttp request body; create builds one from a string and a media type.
 */
package http;

import okhttp3.MediaType;

public class RequestBody {
    public final okhttp3.RequestBody body;

    public RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }

    public static RequestBody create(MediaType type, String content) {
        return new RequestBody(okhttp3.RequestBody.create(content, type));
    }
}
