package app.content;

// The shared helper that screens fetch before they use view models (no state of its own).
public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }
}
