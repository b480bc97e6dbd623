/*
 * Drives LiveAgentChatClient against a local ChatServer. It connects with a chat context pointing
 * at the server's URL, sends visitor messages and checks the order of the callbacks, then fetches
 * and deletes a chat. await turns every Task into a value by bridging its success and failure
 * listeners to a CompletableFuture and polling until that future is done. Each test gets its own
 * server, which is stopped after the test.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltator.activities.MainScreenTest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import chatmodel.ChatSession;
import chatmodel.Suggestion;
import config.ChatConfig;
import liveagent.ChatServer;
import messaging.ChatMessage;
import tasks.Task;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveAgentChatClientTest {

    private final ChatServer server = new ChatServer();

    public LiveAgentChatClientTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    private static <T> T await(Task<T> task) throws Exception {
        CompletableFuture<Object> future = new CompletableFuture<>();
        task.addOnSuccessListener((t, result) -> future.complete(result));
        task.addOnFailureListener((t, error) -> future.completeExceptionally(error));
        // Results arrive on the main looper, which the test drives.
        MainScreenTest.await(future::isDone);
        // The future is already done at this point, so the zero timeout never waits; a failure
        // comes out as an ExecutionException wrapping the task's error.
        return (T) future.get(0, TimeUnit.SECONDS);
    }

    private ChatClient connect() throws Exception {
        Chat chat = new Chat(new Chat.ChatBuilder("c1", "Order 42", "Delivery", null), null);
        return await(LiveAgentChatClient.connect(new ChatContext(chat, new ChatConfig(server.url(), "Ann"))));
    }

    @Test
    public void agentAnswersWhatTheVisitorSends() throws Exception {
        List<String> texts = new ArrayList<>();
        ChatListener listener = new ChatListener() {
            public void onTitleChanged(String title) { texts.add("title " + title); }
            public void onTextReceived(String text) { texts.add("notice " + text); }
            public void onMessageRemoved(ChatMessage message) { }
            public void onAttachmentLoaded(chatmodel.FileTransfer attachment) { }
            public void onClosed() { texts.add("closed"); }
            public void onMessageAdded(ChatMessage message) { texts.add(message.sender + ": " + message.text); }
            public void setTyping(boolean typing) { }
        };
        ChatClient client = connect().withCallback(listener);
        await(client.sendMessage(new Suggestion.Builder("Where is my box?")));
        await(client.setMuted(true));
        await(client.sendMessage(new Suggestion.Builder("Thanks")));
        // setMuted(true) is called after the first exchange, so only the first agent reply is also
        // reported as a notice text.
        assertEquals(List.of("Ann: Where is my box?", "Agent: Re: Where is my box?", "notice Re: Where is my box?",
                "Ann: Thanks", "Agent: Re: Thanks"), texts);

        ChatSession session = await(client.fetchChat("1"));
        // Four matches the two visitor messages and the two agent replies added above.
        assertEquals(4, session.messages.size());
        await(client.deleteChat("1"));
        // Deleting the chat must end with onClosed as the last callback.
        assertEquals("closed", texts.get(texts.size() - 1));
    }

    @Test
    public void fetchOfUnknownChatFails() throws Exception {
        try {
            await(connect().fetchChat("99"));
            throw new AssertionError("no failure");
        } catch (java.util.concurrent.ExecutionException e) {
            // The 404 status is expected in the message of the cause, which is the error await
            // unwraps from the future.
            assertTrue(e.getCause().getMessage().contains("404"));
        }
    }
}
