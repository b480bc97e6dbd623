/*
 * Callback for changes in an open chat: title and text updates, messages added or removed, loaded
 * attachments, typing state and closing.
 */
package chat;

import chatmodel.FileTransfer;

import messaging.ChatMessage;

public interface ChatListener {
    void onTitleChanged(String title);
    void onTextReceived(String text);
    void onMessageRemoved(ChatMessage message);
    void onAttachmentLoaded(FileTransfer attachment);
    void onClosed();
    void onMessageAdded(ChatMessage message);
    void setTyping(boolean typing);
}
