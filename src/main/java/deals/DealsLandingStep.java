package deals;

import android.app.Activity;

import app.content.LandingHolder;

// The deals subscription landing step, shown by its activity.
public class DealsLandingStep extends LandingHolder.LandingStep {
    public final Activity activity;

    public DealsLandingStep(Activity activity) {
        this.activity = activity;
    }
}
