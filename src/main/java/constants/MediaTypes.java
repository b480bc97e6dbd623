/*
 * Shared OkHttp media type for JSON request bodies encoded in UTF-8.
 */
package constants;

import okhttp3.MediaType;

public final class MediaTypes {

    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
}
