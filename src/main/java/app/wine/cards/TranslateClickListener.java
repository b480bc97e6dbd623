/*
 * A translate-button handler that logs an analytics event and opens the translation screen with
 * the card's description. It also passes the button's on-screen position, so that screen can
 * anchor itself to the button. The description and host activity are read from the owning adapter
 * when the button is clicked.
 */
package app.wine.cards;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.soltator.activities.TranslationActivity;

// Translate button.
public class TranslateClickListener implements View.OnClickListener {
    public final WineDescriptionAdapter owner_;

    public TranslateClickListener(WineDescriptionAdapter owner) {
        this.owner_ = owner;
    }

    @Override public void onClick(final View v) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate");
        int[] location = new int[2];

        // Compute the location of the button in the window.
        v.getLocationInWindow(location);
        Intent intent = new Intent(owner_.activity, TranslationActivity.class);
        intent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", owner_.description);
        intent.putExtra("BUNDLE_KEY_FROM", "");
        // The horizontal anchor is the button's window x, minus its left padding, plus half its
        // width; for example x 100, padding 8 and width 40 give 112.
        intent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", location[0] - v.getPaddingLeft() + v.getWidth() / 2);
        intent.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1]);
        // The anchor height adds the top padding to the view height, measured from the window y
        // passed as the top.
        intent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", v.getHeight() + v.getPaddingTop());
        owner_.activity.startActivity(intent);
    }
}
