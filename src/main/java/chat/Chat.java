/*
 * Serializable chat snapshot built from a mutable ChatBuilder. The builder starts with empty item
 * and attachment lists that callers fill. The Chat constructor then assigns those same list
 * objects, so later changes to the builder's lists show in the Chat.
 */
package chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import chatmodel.Attachment;
import chatmodel.ChatItem;

public class Chat implements Serializable {

    public final String id;

    public final String title;

    public final String topic;

    public final String url;

    public final List<? extends ChatItem> items;

    public final List<? extends Attachment> attachments;

    public final String visitorType;

    /**
     * The parameter named items is the ChatBuilder; the marker argument is not read.
     */
    public Chat(ChatBuilder items, Chat$AccessMarker builder) {
        this.id = items.id;
        this.title = items.title;
        this.topic = items.topic;
        this.url = items.url;
        this.items = items.items;
        this.attachments = items.attachments;
        // visitorType is always "Visitor", whatever the builder holds.
        this.visitorType = "Visitor";
    }

    public static class ChatBuilder {

        public final String id;

        public final String title;

        public final String topic;

        public List<ChatItem> items;

        public List<Attachment> attachments;

        public String url;

        /**
         * Both lists start empty, and url stays reassignable, unlike id, title and topic.
         */
        public ChatBuilder(String id, String title, String topic, String url) {
            this.items = new ArrayList<>();
            this.attachments = new ArrayList<>();
            this.title = title;
            this.url = url;
            this.id = id;
            this.topic = topic;
        }
    }
}
