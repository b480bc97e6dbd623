/*
 * Records a positive wine signal when a market band item is tapped, then closes the signals
 * screen. The listener captures either a card model or plain ids at construction. onClick prefers
 * the card's data and falls back to the stored wine id, price id and item id when the card is
 * null. The signal is sent through a background worker, cached under the item key and posted as a
 * sticky event, so subscribers that register later still receive it.
 */
package app.ui.actions2;

import android.view.View;

import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.activities.SignalsActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.workers.SendSignalWorker;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import app.market.band.CardModels.SuperCard;
import app.content.PriceAvailabilityTypes;
import signals.SignalEvent;
import signals.SignalCache;

/**
 * Holds both a SuperCard and fallback ids, so one listener works for card-backed items and plain
 * ones.
 */
public final class BandSignalClickListener implements View.OnClickListener {
    public final SignalsActivity activity;
    public final String bandType;
    public final SuperCard superCard;
    public final long priceId;
    public final long wineId;
    public final String uuid;

    public BandSignalClickListener(SignalsActivity activity, String bandType, SuperCard superCard, long priceId, long wineId, String itemId) {
        this.activity = activity;
        this.bandType = bandType;
        this.superCard = superCard;
        this.priceId = priceId;
        this.wineId = wineId;
        // The item id is kept as uuid and is used as the cache and event key only when there is no
        // card.
        this.uuid = itemId;
    }

    /**
     * Sends a positive wine signal for the card, attaching the price id when one applies.
     */
    @Override
    public final void onClick(View v) {
        SignalType.Name name = SignalType.Name.UWP_WINE_POS;
        Analytics.getInstance().track(Analytics.Event.MARKET_ACTION_BAND,
                "Band type", bandType,
                "Action", "Signal-given",
                "Signal", name);
        // Stays null when no price qualifies, in which case the signal is sent without params.
        HashMap<String, Object> params = null;
        if (superCard != null && superCard.priceAvailability != null
                && superCard.priceAvailability.market != null
                && superCard.priceAvailability.market.currency != null
                && superCard.priceAvailability.vintages != null
                && !superCard.priceAvailability.vintages.isEmpty()) {
            Map<Long, PriceAvailabilityBackend> vintages = superCard.priceAvailability.vintages;
            PriceAvailabilityBackend backend;
            // Uses the price for the card's own vintage if the map has it, otherwise whichever
            // vintage the map's iterator yields first; for keys {101, 102} and card vintage 102,
            // the 102 entry is used.
            if (vintages.containsKey(superCard.vintage.getId())) {
                backend = vintages.get(superCard.vintage.getId());
            } else {
                backend = vintages.get(vintages.keySet().iterator().next());
            }
            // Only price types listed in priceIdTypes yield a price_id; any other type leaves
            // params null.
            if (backend != null && backend.price != null
                    && PriceAvailabilityTypes.priceIdTypes.contains(backend.price.type)) {
                params = new HashMap<>();
                params.put("price_id", backend.price.id);
            }
        } else if (priceId != -1L) {
            params = new HashMap<>();
            params.put("price_id", priceId);
        }
        SignalInput input = new SignalInput(name,
                Long.valueOf(superCard != null ? superCard.vintage.getWine_id() : wineId), params);
        SendSignalWorker.enqueue(input);
        // The same key is used for the cache entry and the sticky event, so both refer to the same
        // item.
        String key = superCard != null ? superCard.uuid : uuid;
        SignalCache.getInstance().signals.put(key, name);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SignalEvent(key, input.type_name));
        activity.supportFinishAfterTransition();
    }
}
