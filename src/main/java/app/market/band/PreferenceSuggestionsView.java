/*
 * A feed section with the PREFERENCE_SUGGESTIONS type that keeps the activity as a Context. It
 * declares two row holders: one carries a single suggested preference with its signal type and
 * state, and the other wraps a ViewFlipper.
 */
package app.market.band;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import app.elbevik.MerchFeedAdapter;
import app.screens.FeedSection;
import feed.MarketCardType;

// Suggested taste preferences the user can confirm or turn down
public class PreferenceSuggestionsView extends FeedSection {
    /**
     * Taken from the enum ordinal, so it changes if the MarketCardType constants are reordered.
     */
    public static final int VIEW_TYPE = MarketCardType.PREFERENCE_SUGGESTIONS.ordinal();
    public final Context context;

    public PreferenceSuggestionsView(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.context = activity;
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.PREFERENCE_SUGGESTIONS;
    }

    public static class PreferenceSuggestionViewHolder extends RecyclerView.ViewHolder {
        /**
         * The preference this row shows; the holder only stores it.
         */
        public UserWinePreferenceBackend suggestion;
        public SignalType.Name signalType;
        // 1 once the user turned the suggestion down
        public int state;

        public PreferenceSuggestionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SuggestionsFlipperHolder extends RecyclerView.ViewHolder {
        /**
         * The same view as itemView, kept with its ViewFlipper type so callers need no cast.
         */
        public final ViewFlipper flipper;

        public SuggestionsFlipperHolder(ViewFlipper flipper) {
            super(flipper);
            this.flipper = flipper;
        }
    }
}
