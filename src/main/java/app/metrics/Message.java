package app.metrics;

// A message to send: the request it carries
public class Message {
    public Request request;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setRequest(Message message, Request request) {
        message.request = request;
    }

    public static class Builder {
        public Message instance = new Message();

        // A builder edits its own copy, so a message already handed on does not change
        public void prepare() {
            Message copy = new Message();
            copy.request = instance.request;
            instance = copy;
        }
    }
}
