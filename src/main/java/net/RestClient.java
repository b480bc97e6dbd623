package net;

import java.io.IOException;

import async.Tasks;
import okhttp3.Response;

// Sends a RequestSpec when its task is run and reads the answer into the spec's type
public class RestClient {
    public Tasks execute(RequestSpec spec) {
        return new Tasks() {
            @Override
            public Object get() throws IOException {
                try (Response response = spec.config.newCall(spec.payload.request.request).execute()) {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException(response.code() + " " + body);
                    }
                    return spec.serializer.fromJson(body, spec.type);
                }
            }
        };
    }
}
