package kf;

import chat.ChatClient;

/**
 * Stand-in for the Salesforce chat SDK's session info: the session's state (2 connected,
 * 3 ended), the chat server's address and, while connected, the client that talks to it.
 */
public class a_2 {

    public static final int CONNECTED = 2;
    public static final int ENDED = 3;

    public final int a;
    public final String b;
    public final ChatClient c;

    public a_2(int state, String serverUrl, ChatClient client) {
        a = state;
        b = serverUrl;
        c = client;
    }
}
