package qi;

import chat.ChatClient;
import chat.ChatContext;
import chat.LiveAgentChatClient;

import okhttp3.HttpUrl;

/**
 * Stand-in for the Salesforce chat SDK's connection to the chat server: it opens the chat through
 * the app's own chat client.
 */
public class a_2 {

    public final HttpUrl url;

    public a_2(HttpUrl url) {
        this.url = url;
    }

    public <T> mj.a_2<T> b(ChatContext request, Class<T> type) {
        mj.b_2<T> async = new mj.b_2<>();
        LiveAgentChatClient.connect(request)
                .addOnSuccessListener((task, client) -> async.a(type.cast(new kf.a_2(kf.a_2.CONNECTED, request.settings.serverUrl, (ChatClient) client))))
                .addOnFailureListener((task, error) -> async.b(error));
        return async;
    }

    public static class Factory {

        public final String serverUrl;

        public Factory(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        // Throws IllegalArgumentException when the address is no http(s) URL
        public a_2 a() {
            return new a_2(HttpUrl.get(serverUrl));
        }
    }
}
