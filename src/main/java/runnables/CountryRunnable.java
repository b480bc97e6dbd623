/*
 * Runs one UI step chosen by kind against a promotion fragment. With kind 1 it fills the text view
 * with a formatted line naming the country manager's user alias, and any other kind does nothing.
 */
package runnables;

import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.views.SpannableTextView;

import soltator.web.app.R;

public final class CountryRunnable implements Runnable {
    public final WinePromoFragment fragment;
    public final SpannableTextView textView;
    public final CountryManager countryManager;
    public final int kind;

    public CountryRunnable(WinePromoFragment fragment, SpannableTextView textView, CountryManager countryManager, int kind) {
        this.fragment = fragment;
        this.textView = textView;
        this.countryManager = countryManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 has an action; the default branch ends in an empty return, so an unknown
        // kind changes nothing.
        switch (kind) {
            case 1:
                // Names the country's wine curator under the promotion
                textView.setText(fragment.getString(R.string.by_x_wine_curator_at_soltator, countryManager.user.getAlias()));
                return;
            default:
        }
    }
}
