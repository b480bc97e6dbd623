package app.network;

import androidx.lifecycle.LifecycleOwner;

import websocket.WebSocketClient;

// A screen's hold on a socket channel: the socket opens on connect() and closes with the screen.
public class Subscription {
    public final WebSocketClient socket;
    public final LifecycleOwner owner;

    public Subscription(WebSocketClient socket, LifecycleOwner owner) {
        this.socket = socket;
        this.owner = owner;
    }

    public void connect() {
        socket.connect(owner);
    }
}
