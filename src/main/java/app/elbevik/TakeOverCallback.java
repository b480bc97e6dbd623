package app.elbevik;

// Takes the take-over cards for the top of the shop feed; app.tasks.PairedActionRunnable 8 inserts the first.
public class TakeOverCallback {
    public final MerchFeedAdapter adapter;

    public TakeOverCallback(MerchFeedAdapter adapter) {
        this.adapter = adapter;
    }
}
