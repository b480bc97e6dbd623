package config;

/**
 * Where the chat server is and under which name the visitor writes.
 */
public class ChatConfig {

    public final String serverUrl;

    public final String visitorName;

    public ChatConfig(String serverUrl, String visitorName) {
        this.serverUrl = serverUrl;
        this.visitorName = visitorName;
    }
}
