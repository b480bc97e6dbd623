package websocket;

public class WebSocketClient {

    // Hears the messages of one socket request, then its end
    public interface Listener {
        void onResult(Object message);

        void onError(Throwable e);

        void onComplete();
    }
}
