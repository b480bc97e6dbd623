package launch;

// What a live chat starts with: the screen, the chat listener and the case subject
public class ChatLaunch implements support.DialogHelper.LaunchCallback {
    public final Object activity;
    public final Object callback;
    public final Object subject;

    public ChatLaunch(Object activity, Object callback, Object subject) {
        this.activity = activity;
        this.callback = callback;
        this.subject = subject;
    }
}
