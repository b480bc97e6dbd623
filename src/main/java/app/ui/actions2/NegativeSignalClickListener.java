/*
 * Opens the negative signal screen for a market item, forwarding the card model, every id and the
 * band type as intent extras. It then waits for the result under request code 9003.
 */
package app.ui.actions2;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalsActivity;

import app.market.band.CardModels.SuperCard;

public final class NegativeSignalClickListener implements View.OnClickListener {
    public final SignalsActivity activity;
    public final SuperCard superCard;
    public final long vintageId;
    public final long wineId;
    public final long priceId;
    public final String uuid;
    public final String bandType;

    /**
     * The itemId and bandId parameters are stored as uuid and bandType, which become the UUID and
     * BAND_TYPE extras.
     */
    public NegativeSignalClickListener(SignalsActivity activity, SuperCard superCard, long vintageId, long wineId, long priceId, String itemId, String bandId) {
        this.activity = activity;
        this.superCard = superCard;
        this.vintageId = vintageId;
        this.wineId = wineId;
        this.priceId = priceId;
        this.uuid = itemId;
        this.bandType = bandId;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NegativeSignalActivity.class);
        // The card is forwarded even when it is null, while the ids are always sent, so the
        // receiving screen gets both forms.
        intent.putExtra("super_card_model", superCard);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("wine_id", wineId);
        intent.putExtra("price_id", priceId);
        intent.putExtra("UUID", uuid);
        intent.putExtra("BAND_TYPE", bandType);
        activity.startActivityForResult(intent, 9003);
    }
}
