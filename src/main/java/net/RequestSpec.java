package net;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import payload.Payload;

// A request to send with the given client and the type its JSON answer is read into
public class RequestSpec {
    public final OkHttpClient config;
    public final Payload payload;
    public final Class<?> type;
    public final Gson serializer;

    RequestSpec(OkHttpClient config, Payload payload, Class<?> type, Gson serializer) {
        this.config = config;
        this.payload = payload;
        this.type = type;
        this.serializer = serializer;
    }

    public static RequestSpec of(OkHttpClient config, Payload payload, Class<?> type, Gson serializer) {
        return new RequestSpec(config, payload, type, serializer);
    }
}
