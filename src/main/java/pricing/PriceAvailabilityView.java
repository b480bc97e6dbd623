package pricing;

import android.app.Activity;

// Prices shown on a screen: a loader fetches them and its response handler puts them in view
public class PriceAvailabilityView {
    public final Activity activity;

    public PriceAvailabilityView(Activity activity) {
        this.activity = activity;
    }

    public class Loader {
        public final PriceAvailabilityView outer = PriceAvailabilityView.this;

        public class ResponseHandler {
            public final Loader outer = Loader.this;
        }
    }
}
