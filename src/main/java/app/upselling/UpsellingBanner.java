package app.upselling;

// A banner that sends the user to an upsell; the screen showing it is its Callback.
public class UpsellingBanner {
    public static final int DEFAULT_ID = 0;

    public interface Callback {
    }
}
