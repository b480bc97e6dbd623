/*
 * Chat client contract. The with methods register listeners and return a ChatClient, so
 * registrations can be chained. getSettings and clear return directly; every other call runs as a
 * Task.
 */
package chat;

import chatmodel.Answer;
import chatmodel.ChatSession;
import chatmodel.ChatSettings;
import chatmodel.Form;
import chatmodel.Suggestion;

import tasks.Task;

public interface ChatClient
{
    ChatClient withHeader(MessageListener listener);

    ChatClient withFooter(ChatEventListener listener);

    ChatClient withPaging(PagingListener listener);

    ChatClient withSorting(AttachmentListener listener);

    ChatClient withCallback(ChatListener listener);

    ChatClient withHandler(ChatActionListener listener);


    /**
     * Attachments, messages and reactions are passed as builders, not as built objects.
     */
    Task<Void> sendAttachment(Answer.Builder attachment);

    Task<ChatSession> fetchChat(String chatId);

    ChatSettings getSettings();


    void clear();


    Task<Void> deleteChat(String chatId);

    Task<Void> sendMessage(Suggestion.Builder message);

    Task<Void> setMuted(boolean mute);

    Task<Void> sendReaction(Form.Builder reaction);
}
