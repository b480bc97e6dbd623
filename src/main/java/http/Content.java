package http;

import okhttp3.MediaType;

// count bytes of data from offset, of the given media type (a MediaType or null)
public class Content extends RequestBody {
    public Content(byte[] data, Object type, int offset, int count) {
        super(okhttp3.RequestBody.create(data, (MediaType) type, offset, count));
    }
}
