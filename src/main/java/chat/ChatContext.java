/*
 * Pairs a Chat with its ChatConfig, the parent object that chat listeners take in their
 * constructors.
 */
package chat;

import config.ChatConfig;

public class ChatContext {

    public final Chat chat;

    public final ChatConfig settings;

    public ChatContext(Chat chat, ChatConfig settings) {
        this.chat = chat;
        this.settings = settings;
    }
}
