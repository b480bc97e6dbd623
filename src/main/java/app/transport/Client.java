package app.transport;

import android.util.Log;

import app.logging.Descriptor;
import app.metrics.Message;
import app.metrics.Options;

import java.util.ArrayList;
import java.util.List;

// Sends metrics messages: each one sent is kept in the outbox and written to the log
public class Client {

    public static final Descriptor DESCRIPTOR = new Descriptor();

    public final List<Message> outbox = new ArrayList<>();

    public void send(Message.Builder builder, Options options) {
        outbox.add(builder.instance);
        Log.d("Metrics", "sent " + builder.instance.request);
    }
}
