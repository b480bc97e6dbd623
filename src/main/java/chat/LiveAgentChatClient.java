/*
 * Runs a support chat over a JSON HTTP API. connect() creates the chat with a POST and records the
 * returned id, which later message sends put in their URL path. Each server request goes through
 * call(). It enqueues the request on OkHttp, reads and parses the reply off the main thread, then
 * on the main looper runs a Reader lambda that completes the caller's Task with a value or an
 * error. The with* setters store listeners that those lambdas call, so listener calls happen on
 * the main thread; clear() drops all of them. Muting lives only in the local ChatSettings and
 * sends nothing.
 */
package chat;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import chatmodel.Answer;
import chatmodel.ChatSession;
import chatmodel.ChatSettings;
import chatmodel.Form;
import chatmodel.Suggestion;

import messaging.ChatMessage;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.Task;

/**
 * The support chat client: opens a chat on the chat server named in the ChatConfig, sends the
 * visitor's messages, files and reactions to it and hands what comes back to the listeners, on the
 * main thread.
 */
public class LiveAgentChatClient implements ChatClient {

    /**
     * Content type for every request body built in call().
     */
    private static final MediaType JSON = MediaType.get("application/json");

    private final OkHttpClient http = new OkHttpClient();
    /**
     * OkHttp calls back on its own worker threads, so call() posts through this handler before it
     * touches tasks or listeners.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ChatContext context;
    /**
     * Changed by setMuted without any request; post() reads it to decide whether to give notice of
     * incoming text.
     */
    private final ChatSettings settings = new ChatSettings();
    /**
     * Set by connect()'s reader before that task resolves with the client, so callers who get the
     * client this way already have the id that post() puts in the path.
     */
    private String chatId;
    private MessageListener messageListener;
    private ChatEventListener eventListener;
    private PagingListener pagingListener;
    private AttachmentListener attachmentListener;
    private ChatListener chatListener;
    private ChatActionListener actionListener;

    /**
     * Private, so a client is only obtained through connect().
     */
    private LiveAgentChatClient(ChatContext context) {
        this.context = context;
    }

    /**
     * Opens the context's chat on the server; the task yields the client once the chat is open.
     */
    public static Task<ChatClient> connect(ChatContext context) {
        LiveAgentChatClient client = new LiveAgentChatClient(context);
        Task<ChatClient> task = new Task<>();
        // Both listeners are added before the request is sent.
        task.addOnSuccessListener(new ChatResponseListener(context));
        task.addOnFailureListener(new ChatFailureListener(context));
        try {
            JSONObject body = new JSONObject().put("title", context.chat.title)
                    .put("topic", context.chat.topic).put("visitor", context.settings.visitorName);
            // An empty path posts to serverUrl + "/chats". The reader stores the returned id and
            // resolves the task with the client itself.
            client.call("POST", "", body, task, json -> {
                client.chatId = json.getString("id");
                return client;
            });
        } catch (JSONException e) {
            // If the body cannot be built, the task fails at once and no request is sent.
            task.setError(e);
        }
        return task;
    }

    @Override
    public ChatClient withHeader(MessageListener listener) {
        messageListener = listener;
        return this;
    }

    @Override
    public ChatClient withFooter(ChatEventListener listener) {
        eventListener = listener;
        return this;
    }

    @Override
    public ChatClient withPaging(PagingListener listener) {
        pagingListener = listener;
        return this;
    }

    @Override
    public ChatClient withSorting(AttachmentListener listener) {
        attachmentListener = listener;
        return this;
    }

    @Override
    public ChatClient withCallback(ChatListener listener) {
        chatListener = listener;
        return this;
    }

    @Override
    public ChatClient withHandler(ChatActionListener listener) {
        actionListener = listener;
        return this;
    }

    @Override
    public Task<Void> sendAttachment(Answer.Builder attachment) {
        // Only the file's name and byte count are sent. For example, a 2048-byte "a.pdf" becomes
        // text "[file] a.pdf" with file "a.pdf" and size 2048; the bytes are not in the body.
        return post(message("[file] " + attachment.name, "file", attachment.name, "size", attachment.data.length));
    }

    @Override
    public Task<ChatSession> fetchChat(String chatId) {
        Task<ChatSession> task = new Task<>();
        // The fetched id does not replace this client's chatId. Listeners are told before the task
        // resolves: first the title, then a range from 0 to the message count, so 12 messages give
        // onRangeChanged(0, 12).
        call("GET", "/" + chatId, null, task, json -> {
            List<ChatMessage> messages = messages(json.getJSONArray("messages"));
            if (chatListener != null) chatListener.onTitleChanged(json.getString("title"));
            if (pagingListener != null) pagingListener.onRangeChanged(0, messages.size());
            return new ChatSession(json.getString("id"), json.getString("title"), messages);
        });
        return task;
    }

    @Override
    public ChatSettings getSettings() {
        return settings;
    }

    @Override
    public void clear() {
        messageListener = null;
        eventListener = null;
        pagingListener = null;
        attachmentListener = null;
        chatListener = null;
        actionListener = null;
    }

    @Override
    public Task<Void> deleteChat(String chatId) {
        Task<Void> task = new Task<>();
        call("DELETE", "/" + chatId, null, task, json -> {
            // onClosed fires only when the deleted id is the chat this client opened. The reply
            // body must still parse as a JSON object, because call() parses every body.
            if (chatId.equals(this.chatId) && chatListener != null) chatListener.onClosed();
            return null;
        });
        return task;
    }

    @Override
    public Task<Void> sendMessage(Suggestion.Builder message) {
        return post(message(message.text));
    }

    @Override
    public Task<Void> setMuted(boolean mute) {
        settings.muted = mute;
        // Completes at once, with no request.
        return Task.forResult(null);
    }

    @Override
    public Task<Void> sendReaction(Form.Builder reaction) {
        // The reaction travels as the text, marked by reaction: true.
        return post(message(reaction.reaction, "reaction", true));
    }

    /**
     * keysAndValues alternates a key and then its value, so it needs an even count. An odd count
     * reads one past the end and throws ArrayIndexOutOfBoundsException.
     */
    private static JSONObject message(String text, Object... keysAndValues) {
        try {
            JSONObject json = new JSONObject().put("text", text);
            for (int i = 0; i < keysAndValues.length; i += 2) json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            return json;
        } catch (JSONException e) {
            // Rethrown unchecked so the public send methods need no try. org.json throws
            // JSONException here for a null key or a non-finite number.
            throw new IllegalArgumentException(e);
        }
    }

    private Task<Void> post(JSONObject body) {
        Task<Void> task = new Task<>();
        // The typing indicator stays on from the send until either the reply or a failure arrives.
        if (chatListener != null) chatListener.setTyping(true);
        // A send that fails turns typing off again, as an answer does
        task.addOnFailureListener((failed, e) -> {
            if (chatListener != null) chatListener.setTyping(false);
        });
        call("POST", "/" + chatId + "/messages", body, task, json -> {
            // Read once, so the whole loop uses the same listener.
            ChatListener listener = chatListener;
            if (listener != null) {
                listener.setTyping(false);
                // Every message in the reply is added. Only those whose sender differs from the
                // visitor's name may also raise onTextReceived, so the visitor's own echoed text
                // is never announced.
                for (ChatMessage added : messages(json.getJSONArray("messages"))) {
                    listener.onMessageAdded(added);
                    // A muted chat still lists the agent's answers but gives no notice of them.
                    if (!settings.muted && !added.sender.equals(context.settings.visitorName)) {
                        listener.onTextReceived(added.text);
                    }
                }
            }
            return null;
        });
        return task;
    }

    /**
     * getString throws JSONException when a message lacks sender or text, and that fails the whole
     * task.
     */
    private static List<ChatMessage> messages(JSONArray array) throws JSONException {
        List<ChatMessage> messages = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            messages.add(new ChatMessage(json.getString("sender"), json.getString("text")));
        }
        return messages;
    }

    /**
     * Runs on the main thread to turn the parsed reply into the task's result; a JSONException it
     * throws fails the task.
     */
    private interface Reader<T> {
        T read(JSONObject json) throws JSONException;
    }

    private <T> void call(String method, String path, JSONObject body, Task<T> task, Reader<T> reader) {
        // The URL is serverUrl + "/chats" + path, for example "/abc/messages". A null body sends
        // no request body, which GET and DELETE require.
        Request request = new Request.Builder().url(context.settings.serverUrl + "/chats" + path)
                .method(method, body == null ? null : RequestBody.create(body.toString(), JSON)).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> task.setError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, including the error paths.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status becomes an IOException that is caught below, so the
                        // task fails with the status code in its message.
                        throw new IOException("Chat server answered " + r.code());
                    }
                    // Reading and parsing happen here on OkHttp's thread. Only the reader runs on
                    // the main thread.
                    JSONObject json = new JSONObject(r.body().string());
                    main.post(() -> {
                        try {
                            task.setResult(reader.read(json));
                        } catch (JSONException e) {
                            task.setError(e);
                        }
                    });
                } catch (IOException | JSONException e) {
                    main.post(() -> task.setError(e));
                }
            }
        });
    }
}
