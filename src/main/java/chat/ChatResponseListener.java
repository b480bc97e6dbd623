/*
 * Task success listener that records one tracking event when a chat client is ready.
 */
package chat;

import tasks.Task;

import tracking.EventTracker;

public class ChatResponseListener implements Task.SuccessListener {

    public ChatResponseListener(ChatContext parent) {
    }

    @Override
    public void onSuccess(Task response, Object client) {
        // The result must be a ChatClient, or this cast throws ClassCastException.
        ChatClient chat = (ChatClient) client;
        EventTracker.track("CHAT_RESPONSE_INITIALIZED_CLIENT");
    }
}
