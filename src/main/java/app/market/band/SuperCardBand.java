/*
 * Each subclass names its card type, headline and title. load fetches one explore search, builds a
 * SuperCard from the first match that has a price and hands it to the callback. The row binding
 * later reads that card back with getItem: text, the wine image through MoodImageCallback, a click
 * listener holding the card's price, and a shown event. The same stored card type is both the
 * section type and the type on every card.
 */
package app.market.band;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import app.callbacks.LoadCallback;
import app.config.BandConfig;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.content.ImageUtils;
import app.content.PriceAvailabilityTypes;
import app.network.ApiManager;
import feed.MarketCardType;
import retrofit2.Response;
import soltator.web.app.R;

// A super card: one wine offer under a headline; its card type names the signals given on it
public abstract class SuperCardBand extends CardModels {
    public final FragmentActivity activity;

    public SuperCardBand(BandConfig feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    /**
     * Its value also picks the query: SUPER_CARD_BEST_FROM_YOUR_WISH_LIST turns load into the
     * wish-list search.
     */
    public abstract MarketCardType getFeedbackAction();

    public abstract String getHeadline();

    public abstract String getTitle();

    @Override
    public MarketCardType getSectionType() {
        return getFeedbackAction();
    }

    /**
     * Any nonzero flag value counts as on, so a flag stored as 0 is off.
     */
    public boolean isFeatureEnabled(FeatureKey key) {
        return FeatureFlags.getInstance().getLong(key) != 0;
    }

    // The card's wine: the cheapest one sold in the user's market, or for the wish-list card the first wish with a price
    @Override
    public void load(LoadCallback callback) throws IOException {
        boolean wishes = MarketCardType.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST.equals(getFeedbackAction());
        // Blocks on execute(), so the caller must run it off the main thread. A wish-list card
        // sends the user id and TRUE where other cards send null and the string "price".
        Response<ExploreResult> response = ApiManager.getInstance().getService().exploreUWPP(null, null, null, null,
                null, null, null, null, null, null, null, null,
                ApiManager.getCountryCode(), ApiManager.getState(), null, wishes ? null : "price", null, null, null,
                null, null, null, null, null, 0, null, null, wishes ? CoreApplication.getUserId() : null, wishes ? Boolean.TRUE : null, null, null,
                false, null, null, null, true, false, null).execute();
        // A failed response counts as no result, which leads to the onError path below.
        ExploreResult result = response.isSuccessful() ? response.body() : null;
        MatchBackend match = null;
        if (result != null && result.matches != null) {
            // Takes the first priced match in the order the server sent it. Example: prices [null,
            // 12, 9] pick the second entry.
            for (MatchBackend candidate : result.matches) {
                if (candidate.price != null) {
                    match = candidate;
                    break;
                }
            }
        }
        // No body, no matches, or no priced match: onError is called and no card is built.
        if (match == null) {
            callback.onError();
            return;
        }
        SuperCard card = new SuperCard();
        // Uses the vintage returned by ImageUtils, whose id becomes the card id and the price key.
        card.vintage = ImageUtils.saveVintage(match.vintage, true);
        card.id = String.valueOf(card.vintage.getId());
        // A new random uuid on every load, so two loads of the same wine still give cards with
        // different uuids.
        card.uuid = UUID.randomUUID().toString();
        card.cardType = getFeedbackAction();
        // Holds only this vintage's price, keyed by its id, under the market of the search result.
        card.priceAvailability = new PriceAvailabilityResponse();
        card.priceAvailability.market = result.market;
        card.priceAvailability.vintages = new HashMap<>();
        card.priceAvailability.vintages.put(card.vintage.getId(), PriceAvailabilityTypes.toBackend(match));
        callback.onLoaded(card);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.super_card_band, parent, false)) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs the items to be the SuperCards that load produces.
        SuperCard card = (SuperCard) getItem(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.headline)).setText(getHeadline());
        ((TextView) view.findViewById(R.id.title)).setText(getTitle());
        // With no local wine only the year shows, for example "2018" instead of "Rioja 2018".
        Wine wine = card.vintage.getLocal_wine();
        ((TextView) view.findViewById(R.id.wine)).setText((wine != null ? wine.getName() + " " : "") + card.vintage.getYear());
        ImageView image = view.findViewById(R.id.image);
        MoodImageCallback mood = new MoodImageCallback(this, image);
        // Picasso holds its targets weakly: the image keeps this one while it loads
        image.setTag(mood);
        Picasso.get().load(ImageUtils.getImageUri(card.vintage)).into(mood);
        // Looks up the price with the same vintage id that load used as the key.
        view.setOnClickListener(new SupercardClickListener(this, card, image, card.priceAvailability.vintages.get(card.vintage.getId())));
        // Logs the shown row with the card's own stored type under "Card type".
        trackBandShown(position, "Card type", card.cardType);
    }
}
