package app.elbevik;

// Loads the market feed into its adapter.
public class MerchFeedController {
    public MerchFeedAdapter adapter;
}
