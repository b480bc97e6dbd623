/*
 * Click handler for a super card in the today band. It records a referral tap and an analytics
 * event, then looks the card's vintage up in the local database. If found, it opens a
 * WineOrderDialog set up with the tapped image for the shared transition, the main-cellar user
 * vintage and the best price id when known; otherwise it starts FetchVintageInfoActivity with the
 * vintage id and source. Both paths end by posting a BandItemClickedEvent with the band id.
 */
package app.market.band;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.content.MerchantSearchSource;
import app.content.ReferralEvents;
import app.content.UserVintageCache;
import app.content.WineOrderDialog;
import app.database.DaoSession;
import app.events.BandItemClickedEvent;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.Serializable;

public final class SupercardClickListener implements View.OnClickListener {
    public final SuperCardBand card;
    public final SuperCardBand.SuperCard superCard;
    public final ImageView image;
    public final PriceAvailabilityBackend priceAvailability;

    @Override
    public final void onClick(View view) {
        SuperCardBand band = this.card;
        SuperCardBand.SuperCard superCard = this.superCard;
        ImageView imageView = this.image;
        PriceAvailabilityBackend priceAvailabilityBackend = this.priceAvailability;

        ReferralEvents.ReferralEvent.WINE_TAPPED.track(band.getFeedbackAction());
        // The band position is reported as a fixed 0 in both analytics events.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                new Serializable[]{"Band type", "Today-supercard",
                        "Action", "Open vintage",
                        "Card type", superCard.cardType,
                        "Position of the band", 0}
        );

        // The id from the card's vintage serves both the local lookup and the fallback activity's
        // extras.
        Long vintageId = superCard.vintage.getId();
        FragmentActivity conductor = band.activity;
        MerchantSearchSource searchSource = MerchantSearchSource.MARKET_TODAY_SUPER_CARD;
        Integer num = 1008;

        // A null result means the vintage is not stored locally, which selects the activity path.
        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        if (vintage != null) {
            WineOrderDialog dialog = new WineOrderDialog(conductor);
            dialog.setVintageId(vintageId);
            dialog.sharedImage = imageView;
            dialog.fromScreen = searchSource;
            dialog.setUserVintage(UserVintageCache.getMainCellarVintage(vintage.getId()));
            // priceId is set only when both the availability and its price are present; otherwise
            // the dialog keeps its own value.
            if (priceAvailabilityBackend != null) {
                PriceAvailabilityResponse.Price bestPrice = priceAvailabilityBackend.price;
                if (bestPrice != null) {
                    dialog.priceId = bestPrice.id;
                }
            }
            if (num != null) {
                dialog.requestCode = num;
            }
            dialog.show();

            // This second event lacks the card type, so the dialog path logs two events and the
            // fetch path logs one.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                    new Serializable[]{
                            "Band type", "Today-supercard",
                            "Action", "Open vintage",
                            "Position of the band", 0
                    });
        } else {
            Intent vintageIntent = new Intent(conductor, FetchVintageInfoActivity.class);
            // The fetch activity receives the vintage id and the search source under these extra
            // keys.
            vintageIntent.putExtra("VINTAGE_ID", vintageId);
            vintageIntent.putExtra("FROM_SCREEN", searchSource);

            conductor.startActivity(vintageIntent);
        }

        // Posted after either path, so subscribers learn which band had an item opened.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BandItemClickedEvent(band.getBandId()));
    }

    public SupercardClickListener(SuperCardBand card, SuperCardBand.SuperCard superCard, ImageView image, PriceAvailabilityBackend priceAvailability) {
        this.card = card;
        this.superCard = superCard;
        this.image = image;
        this.priceAvailability = priceAvailability;
    }
}
