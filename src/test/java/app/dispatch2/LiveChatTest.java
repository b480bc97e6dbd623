/*
 * Starts a live chat against a local ChatServer through MultiActionListener and ChatLaunch. The
 * ChatListener completes the started future with the client, or with null when the chat fails. The
 * first test polls the chat until it holds two messages: the subject sent as Ann and the server's
 * "Re:" reply. The second stops the server before starting, and expects the failure path.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.soltator.activities.MainScreenTest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import chat.ChatClient;
import chatmodel.ChatSession;
import launch.ChatLaunch;
import liveagent.ChatServer;
import support.DialogHelper;
import tasks.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    private final ChatServer server = new ChatServer();
    private final CompletableFuture<ChatClient> started = new CompletableFuture<>();
    /**
     * A mutable list, because starting the chat appends an Email field to it, as the first test
     * checks.
     */
    private final List<bg.i_2> fields = new ArrayList<>(List.of(new bg.i_2("FirstName", "Ann", true, "FirstName")));

    /**
     * The ChatServer field initializer can throw a checked exception, so the constructor has to
     * declare it.
     */
    public LiveChatTest() throws Exception {
    }

    /**
     * Set when a test stops the server itself, so stop() does not stop it a second time.
     */
    private boolean stopped;

    @After
    public void stop() {
        if (!stopped) server.stop();
        System.clearProperty("soltator.chat.url");
    }

    private static <T> T await(CompletableFuture<T> future) throws Exception {
        MainScreenTest.await(future::isDone);
        // The wait already ensured the future is done, so a zero timeout returns at once; an
        // exceptional completion is rethrown as an ExecutionException.
        return future.get(0, TimeUnit.SECONDS);
    }

    private void startChat(String serverUrl) {
        // The URL property is set before the launch, so the chat connects to the given address,
        // which may belong to a server that has already stopped.
        System.setProperty("soltator.chat.url", serverUrl);
        DialogHelper.ChatListener listener = new DialogHelper.ChatListener() {
            public void onChatStarted(ChatClient client) {
                started.complete(client);
            }

            public void onChatFailed() {
                started.complete(null);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new MultiActionListener(fields, new ChatLaunch(activity, listener, "Where is my box?"), 0)
                .startLiveChat(Map.of("Email", "ann@example.com"));
    }

    @Test
    public void liveChatOpensOnTheChatServerWithTheSubject() throws Exception {
        startChat(server.url());
        ChatClient client = await(started);
        assertEquals(List.of("FirstName", "Email"), List.of(fields.get(0).a, fields.get(1).a));
        ChatSession chat = null;
        // Fetches chat "1" up to 500 times until it has at least two messages, since the server's
        // reply arrives after the opening message; each fetch is turned into a future and awaited.
        for (int i = 0; i < 500 && (chat == null || chat.messages.size() < 2); i++) {
            CompletableFuture<ChatSession> fetched = new CompletableFuture<>();
            Task<ChatSession> task = client.fetchChat("1");
            task.addOnSuccessListener((t, result) -> fetched.complete((ChatSession) result));
            task.addOnFailureListener((t, error) -> fetched.completeExceptionally(error));
            chat = await(fetched);
        }
        assertEquals("Ann", chat.messages.get(0).sender);
        assertEquals("Where is my box?", chat.messages.get(0).text);
        assertEquals("Re: Where is my box?", chat.messages.get(1).text);
    }

    @Test
    public void unreachableChatServerFailsTheChat() throws Exception {
        // The URL is read before stopping, so the chat is pointed at an address where nothing
        // answers and onChatFailed completes the future with null.
        String url = server.url();
        server.stop();
        stopped = true;
        startChat(url);
        assertEquals(null, await(started));
    }
}
