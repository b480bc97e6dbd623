/*
 * Receives chat events, and an ImageScorer handed over through onLoad.
 */
package chat;

import chatmodel.ChatEvent;

public interface ChatEventListener {
    void onChatEvent(ChatEvent event);

    void onLoad(ImageScorer scorer);
}
