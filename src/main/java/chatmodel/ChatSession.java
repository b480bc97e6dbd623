/*
 * A fetched chat: its server id, title and messages, in the order fetchChat reads them, all in
 * final fields.
 */
package chatmodel;

import java.util.List;

import messaging.ChatMessage;

public class ChatSession {

    public final String id;

    public final String title;

    public final List<ChatMessage> messages;

    public ChatSession(String id, String title, List<ChatMessage> messages) {
        this.id = id;
        this.title = title;
        this.messages = messages;
    }
}
