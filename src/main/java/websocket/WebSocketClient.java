/*
 * Each send runs on a new thread of its own. It checks open, posts the message as Gson JSON on the
 * shared OkHttp client synchronously, and parses the body into messageType. The listener hears
 * onResult then onComplete on success, or onError alone when the socket is closed, the status is
 * not successful or I/O fails, all on that thread. connect sets open at once but adds the
 * lifecycle observer later on the main thread, so onDestroy can clear open only after that post
 * has run.
 */
package websocket;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;

import app.core.ApiClient;
import app.network.ApiManager;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A socket on one backend channel, each message carried as a POST to "socket/" + channel whose
 * answer goes to the listener. It takes messages from connect() until its owner is destroyed.
 */
public class WebSocketClient implements DefaultLifecycleObserver {
    public final String channel;
    public final Class<?> messageType;
    public Listener listener;
    /**
     * Volatile because the send threads read it while connect and onDestroy write it on other
     * threads.
     */
    public volatile boolean open;

    // Hears the messages of one socket request, then its end
    public interface Listener {
        void onResult(Object message);

        void onError(Throwable e);

        void onComplete();
    }

    public WebSocketClient(String channel, Class<?> messageType) {
        this.channel = channel;
        this.messageType = messageType;
    }

    public void connect(LifecycleOwner owner) {
        open = true;
        new Handler(Looper.getMainLooper()).post(() -> owner.getLifecycle().addObserver(this));
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        open = false;
    }

    public void send(Object message) {
        new Thread(() -> {
            // Read once, so one request reports to one listener even if the field is replaced
            // meanwhile.
            Listener listener = this.listener;
            if (!open) {
                listener.onError(new IOException("Socket closed"));
                return;
            }
            ApiManager.getInstance().getService();
            Request request = new Request.Builder().url(ApiClient.getBaseUrl() + "socket/" + channel)
                    .post(RequestBody.create(ApiClient.GSON.toJson(message), MediaType.get("application/json"))).build();
            // try-with-resources closes the response and its body on every path, the thrown HTTP
            // error included.
            try (Response response = ApiManager.getClient().client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                listener.onResult(ApiClient.GSON.fromJson(response.body().string(), messageType));
                listener.onComplete();
            } catch (IOException e) {
                listener.onError(e);
            }
        }).start();
    }
}
