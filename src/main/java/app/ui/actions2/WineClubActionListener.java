/*
 * Routes clicks from many unrelated screens through one listener. The constructor pairs a target
 * object with an integer action, and onClick switches on that integer, casts the target to the
 * type its branch expects and runs that branch's work. Several branches record an analytics event
 * before navigating, passing properties as alternating key and value entries. The wine club
 * branches read the club id, the subscription status and the previous and next box statuses from
 * the target. A missing box or status becomes a null value. Negative action values and those above
 * 12 fall through to the filter screen branch.
 */
package app.ui.actions2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.CoreApplication;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.WineClubManagementPreviewActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.settings.LogoPreference;
import com.soltator.views.PicassoHelper;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserPhotoWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import app.content.CartManager;
import app.content.ExploreLauncher;
import app.content.PaymentActions;
import app.enums.Frequency;
import app.explore.GrapeStyleItem;
import app.filters.FilterTracker;
import app.helpers.AnalyticsTracker;
import app.market.band.MerchantCartBand;
import app.market.band.PreferenceSuggestionsView;
import app.elbevik.ObjectTypeAdapter;
import app.pricing.PriceRangeHelper;
import app.reviews.ReviewListHost;
import reviewmodels.ReviewListModel;
import app.screens.SubscriptionActionsPresenter;
import app.screens.SubscriptionPresenter;
import app.screens.WineClubManagementFragment;
import analytics.Analytics;
import app.account.AuthorMapper;
import androidx.work.ExistingWorkPolicy;

public final class WineClubActionListener implements View.OnClickListener {
    /**
     * Selects which branch of onClick runs. Values 0 to 12 have their own branches, and every
     * other value takes the filter screen branch.
     */
    public final int action;
    /**
     * The object the chosen branch casts and acts on. Its runtime type must match what that branch
     * expects, or the cast throws ClassCastException when the view is clicked.
     */
    public final Object target;

    /**
     * Any object and number are accepted here; nothing is checked until a click casts the target.
     */
    public WineClubActionListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Only the cancel and skip branches use this event; the other branches that track use
        // their own events.
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW;
        int action = this.action;
        // A shared slot for a conditionally tracked value. Only one branch runs per click, so it
        // stays null unless that branch assigns it, and that is how a missing box, status or item
        // reaches analytics as null.
        Serializable trackedValue = null;
        switch (action) {
            case 0:
                // Simulates a click on the activity's own action button, so this path runs that
                // button's handler unchanged.
                ReferralCodeActivity referralCodeActivity = (ReferralCodeActivity) this.target;
                int i = ReferralCodeActivity.REQUEST_CODE;
                referralCodeActivity.actionButton.performClick();
                return;
            case 1:
                ViewPager2 viewPager2 = ((UserPreferenceActivity) this.target).binding.pager;
                // Asks the pager adapter for the page that holds the DISLIKE taste level and
                // scrolls there with animation, instead of relying on a fixed page index.
                viewPager2.setCurrentItem(((ObjectTypeAdapter) viewPager2.getAdapter()).getPosition(ObjectTypeAdapter.TasteLevel.DISLIKE), true);
                return;
            case 2:
                WineClubManagementPreviewActivity wineClubManagementPreviewActivity = (WineClubManagementPreviewActivity) this.target;
                int i2 = WineClubManagementPreviewActivity.REQUEST_CODE;
                // Throws NullPointerException at once if the target is null, before any analytics
                // is sent.
                Objects.requireNonNull(wineClubManagementPreviewActivity);
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent2 = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                // Twelve entries make six key and value pairs: four for the subscription context,
                // plus type and action.
                Serializable[] properties = new Serializable[12];
                properties[0] = "Club ID";
                properties[1] = wineClubManagementPreviewActivity.club.id;
                properties[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus = wineClubManagementPreviewActivity.subscription.status;
                // Null when the subscription has no status.
                properties[3] = subscriptionStatus == null ? null : subscriptionStatus.getTrackingName();
                properties[4] = "Previous box status";
                WineClubBox wineClubBox = wineClubManagementPreviewActivity.subscription.boxPrevious;
                BoxStatus boxStatus;
                // Null when there is no previous box or that box has no status; the assignment
                // inside the condition reads the status only once.
                properties[5] = (wineClubBox == null || (boxStatus = wineClubBox.status) == null) ? null : boxStatus.getTrackingName();
                properties[6] = "Next box status";
                WineClubBox wineClubBox2 = wineClubManagementPreviewActivity.subscription.boxNext;
                BoxStatus boxStatus2;
                // The next box status is read the same way but goes through trackedValue, so a
                // missing box or status is sent as null.
                if (!(wineClubBox2 == null || (boxStatus2 = wineClubBox2.status) == null)) {
                    trackedValue = boxStatus2.getTrackingName();
                }
                properties[7] = trackedValue;
                properties[8] = "Type";
                properties[9] = "Subscription management";
                properties[10] = "Action";
                properties[11] = "Contact Examplewine";
                analytics.trackEvent(analyticsEvent2, properties);
                PaymentActions.openCheckout(wineClubManagementPreviewActivity);
                return;
            case 3:
                // The fragment's listener must be the subscription management activity, because
                // the reason fields and the activity launch used below live on that activity.
                WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = (WineClubSubscriptionManagementActivity) ((WineClubManagementFragment) this.target).listener;
                // Clears any reason picked in an earlier cancel or skip flow, so stale answers do
                // not carry into the new one.
                wineClubSubscriptionManagementActivity.selectedReasonId = null;
                wineClubSubscriptionManagementActivity.reasonComment = null;
                wineClubSubscriptionManagementActivity.reasonOption = null;
                ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL;
                // Stored on the activity and also passed in the intent below, so the activity and
                // the reason screen hold the same flow type.
                wineClubSubscriptionManagementActivity.reasonType = reasonType;
                Analytics analytics2 = Analytics.getInstance();
                // Ten entries: the same four context pairs as the preview branch plus a type pair,
                // with no action pair.
                Serializable[] properties2 = new Serializable[10];
                properties2[0] = "Club ID";
                properties2[1] = wineClubSubscriptionManagementActivity.club.id;
                properties2[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus2 = wineClubSubscriptionManagementActivity.subscription.status;
                properties2[3] = subscriptionStatus2 == null ? null : subscriptionStatus2.getTrackingName();
                properties2[4] = "Previous box status";
                WineClubBox wineClubBox3 = wineClubSubscriptionManagementActivity.subscription.boxPrevious;
                BoxStatus boxStatus3;
                properties2[5] = (wineClubBox3 == null || (boxStatus3 = wineClubBox3.status) == null) ? null : boxStatus3.getTrackingName();
                properties2[6] = "Next box status";
                WineClubBox wineClubBox4 = wineClubSubscriptionManagementActivity.subscription.boxNext;
                BoxStatus boxStatus4;
                if (!(wineClubBox4 == null || (boxStatus4 = wineClubBox4.status) == null)) {
                    trackedValue = boxStatus4.getTrackingName();
                }
                properties2[7] = trackedValue;
                properties2[8] = "Type";
                properties2[9] = "Cancellation reasons";
                // Sent under the management show event set at the top of onClick.
                analytics2.trackEvent(analyticsEvent, properties2);
                Intent intent = new Intent(wineClubSubscriptionManagementActivity, ReasonActivityWithBottomSheetBehaviour.class);
                intent.putExtra("WINE_CLUB_REASON_TYPE", reasonType);
                // Cancel and skip both start the reason screen with request code 9006; only
                // reasonType tells the two flows apart.
                wineClubSubscriptionManagementActivity.startActivityForResult(intent, 9006);
                return;
            case 4:
                SubscriptionPresenter subscriptionPresenter = (SubscriptionActionsPresenter) this.target;
                // Opens the club from the presenter's context with its id and details, naming
                // subscription management as the source.
                AnalyticsTracker.openClub(subscriptionPresenter.context, subscriptionPresenter.club.id, subscriptionPresenter.details, "Wine Club Subscription Management");
                return;
            case 5:
                // Follows the same steps as the cancel branch, reached through the presenter's
                // listener and using the SKIP reason type.
                WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity2 = (WineClubSubscriptionManagementActivity) ((SubscriptionPresenter) this.target).listener;
                wineClubSubscriptionManagementActivity2.selectedReasonId = null;
                wineClubSubscriptionManagementActivity2.reasonComment = null;
                wineClubSubscriptionManagementActivity2.reasonOption = null;
                ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType2 = ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP;
                wineClubSubscriptionManagementActivity2.reasonType = reasonType2;
                Analytics analytics3 = Analytics.getInstance();
                Serializable[] properties3 = new Serializable[10];
                properties3[0] = "Club ID";
                properties3[1] = wineClubSubscriptionManagementActivity2.club.id;
                properties3[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus3 = wineClubSubscriptionManagementActivity2.subscription.status;
                properties3[3] = subscriptionStatus3 == null ? null : subscriptionStatus3.getTrackingName();
                properties3[4] = "Previous box status";
                WineClubBox wineClubBox5 = wineClubSubscriptionManagementActivity2.subscription.boxPrevious;
                BoxStatus boxStatus5;
                properties3[5] = (wineClubBox5 == null || (boxStatus5 = wineClubBox5.status) == null) ? null : boxStatus5.getTrackingName();
                properties3[6] = "Next box status";
                WineClubBox wineClubBox6 = wineClubSubscriptionManagementActivity2.subscription.boxNext;
                BoxStatus boxStatus6;
                if (!(wineClubBox6 == null || (boxStatus6 = wineClubBox6.status) == null)) {
                    trackedValue = boxStatus6.getTrackingName();
                }
                properties3[7] = trackedValue;
                properties3[8] = "Type";
                // This label and the reason type are the only differences from the cancel branch.
                properties3[9] = "Skipping reasons";
                analytics3.trackEvent(analyticsEvent, properties3);
                Intent intent2 = new Intent(wineClubSubscriptionManagementActivity2, ReasonActivityWithBottomSheetBehaviour.class);
                intent2.putExtra("WINE_CLUB_REASON_TYPE", reasonType2);
                wineClubSubscriptionManagementActivity2.startActivityForResult(intent2, 9006);
                return;
            case 6:
                MerchantCartBand merchantCartBand = (MerchantCartBand) this.target;
                int i3 = MerchantCartBand.DEFAULT_INDEX;
                Objects.requireNonNull(merchantCartBand);
                Intent intent3 = new Intent(merchantCartBand.context, ShoppingCartActivity.class);
                // The cart screen receives the cart id that CartManager resolves from the band's
                // cart, not the cart object itself.
                intent3.putExtra("ARG_SHOPPING_CART_ID", CartManager.getCartId(merchantCartBand.cart));
                merchantCartBand.context.startActivity(intent3);
                return;
            case 7:
                PreferenceSuggestionsView preferenceSuggestionsView = (PreferenceSuggestionsView) this.target;
                int i4 = PreferenceSuggestionsView.VIEW_TYPE;
                Objects.requireNonNull(preferenceSuggestionsView);
                // Logs the band action as varargs key and value pairs before opening the taste
                // profile screen.
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Go to taste profile");
                Intent intent4 = new Intent(preferenceSuggestionsView.context, UserPreferenceActivity.class);
                preferenceSuggestionsView.context.startActivity(intent4);
                return;
            case 8:
                TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) this.target;
                int i5 = TasteProfileQuestionnaireAlternativeStyleFragment.PAGE_INDEX;
                // Records NEVER as the answer for this page and passes the clicked view along.
                tasteProfileQuestionnaireAlternativeStyleFragment.onAnswerSelected(view, Frequency.NEVER);
                return;
            case 9:
                GrapeStyleItem grapeStyleItem = (GrapeStyleItem) this.target;
                Objects.requireNonNull(grapeStyleItem);
                // One list per filter kind: style ids, grape ids and country codes. At most one of
                // them gets an entry.
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                Grape grape = grapeStyleItem.grape;
                // Grape takes precedence over style, and style over country. For an item with both
                // a grape and a style, only the grape id is used as a filter.
                if (grape != null) {
                    arrayList2.add(grape.getId());
                } else {
                    WineStyle wineStyle = grapeStyleItem.wineStyle;
                    if (wineStyle != null) {
                        arrayList.add(wineStyle.getId());
                    } else {
                        Country country = grapeStyleItem.country;
                        if (country != null) {
                            arrayList3.add(country.getCode());
                        }
                    }
                }
                Analytics analytics4 = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent3 = Analytics.AnalyticsEvent.SEARCH_BUTTON_EXPLORE;
                Serializable[] properties4 = new Serializable[4];
                properties4[0] = "Type";
                // Tracking checks style before grape. An item with both reports "Regional Style"
                // with the style id. With none of the three set, it reports "Country" with a null
                // id.
                properties4[1] = grapeStyleItem.wineStyle != null ? "Regional Style" : grapeStyleItem.grape != null ? "Grape" : "Country";
                properties4[2] = "Object ID";
                WineStyle wineStyle2 = grapeStyleItem.wineStyle;
                if (wineStyle2 != null) {
                    trackedValue = wineStyle2.getId();
                } else {
                    Grape grape2 = grapeStyleItem.grape;
                    if (grape2 != null) {
                        trackedValue = grape2.getId();
                    } else {
                        Country country2 = grapeStyleItem.country;
                        if (country2 != null) {
                            trackedValue = country2.getCode();
                        }
                    }
                }
                properties4[3] = trackedValue;
                analytics4.trackEvent(analyticsEvent3, properties4);
                PriceRange priceRange = PriceRangeHelper.getPriceRange();
                ExploreLauncher exploreLauncher = new ExploreLauncher(grapeStyleItem.activity);
                // Empty lists become null, so the launcher gets no filter for kinds the item lacks
                // rather than an empty one.
                exploreLauncher.wineStyleIds = arrayList.isEmpty() ^ true ? arrayList : null;
                exploreLauncher.grapeIds = arrayList2.isEmpty() ^ true ? arrayList2 : null;
                exploreLauncher.countryCodes = arrayList3.isEmpty() ^ true ? arrayList3 : null;
                // Without a merchant, the search gets a 3.0 rating floor and, if PriceRangeHelper
                // returns a range, its default bounds. With a merchant, these stay null and only
                // the merchant id limits the search.
                exploreLauncher.averageRating = grapeStyleItem.merchant != null ? null : Float.valueOf(3.0f);
                exploreLauncher.priceRangeMinimum = grapeStyleItem.merchant == null && priceRange != null ? Float.valueOf(priceRange.defaults.minimum) : null;
                exploreLauncher.priceRangeMaximum = grapeStyleItem.merchant == null && priceRange != null ? Float.valueOf(priceRange.defaults.maximum) : null;
                Merchant merchant = grapeStyleItem.merchant;
                // The merchant id is boxed as Long and stays null when the item has no merchant.
                exploreLauncher.merchantId = merchant != null ? Long.valueOf(merchant.getId()) : null;
                exploreLauncher.launch();
                return;
            case 10:
                LogoPreference logoPreference = (LogoPreference) this.target;
                Objects.requireNonNull(logoPreference);
                // Removes the stored logo preference before the user's image is cleared.
                CoreApplication.instance.getPreferences().edit().remove("pref_key_logo").apply();
                // With no current user, only the preference, the worker and the placeholder are
                // handled.
                User user = AuthorMapper.getCurrentUser();
                if (user != null) {
                    WineImage wineImage = user.getWineImage();
                    if (wineImage != null) {
                        // Deletes the local image record first, then clears the user's image id
                        // and saves the user.
                        wineImage.delete();
                    }
                    user.setImage_id(null);
                    user.update();
                }
                // Unique work named queue_user_photo with REPLACE: a repeated tap replaces any
                // pending delete job instead of queuing a second one.
                ConnectedWorker.enqueueUnique("queue_user_photo", androidx.work.Constraints.NONE, DeleteUserPhotoWorker.class, ExistingWorkPolicy.REPLACE);
                // Shows the placeholder right away without waiting for the worker to finish.
                logoPreference.logoImageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                return;
            case 11:
                FlurpActivity flurpActivity = (FlurpActivity) this.target;
                Bitmap bitmap = FlurpActivity.sharedBitmap;
                // Closes the screen the same way the system back action does.
                flurpActivity.onBackPressed();
                return;
            case 12:
                ReviewListModel reviewListModel = (ReviewListModel) this.target;
                ReviewListHost host = reviewListModel.host;
                Long localUserVintageId = reviewListModel.localUserVintageId;
                Long vintageId = reviewListModel.vintageId;
                Long labelId = reviewListModel.labelId;
                Bundle bundle = new Bundle();
                // Only ids that are present go into the bundle, so absent ids become missing keys
                // rather than zeros. The host must be a VintageDetailsActivity, which opens all
                // reviews with request code 20011.
                if (localUserVintageId != null) {
                    bundle.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId.longValue());
                }
                if (vintageId != null) {
                    bundle.putLong("VINTAGE_ID", vintageId.longValue());
                }
                if (labelId != null) {
                    bundle.putLong("LABEL_ID", labelId.longValue());
                }
                ((VintageDetailsActivity) host).openForResult(AllReviewActivity.class, bundle, 20011);
                return;
            default:
                MoreFiltersActivity moreFiltersActivity = (MoreFiltersActivity) this.target;
                int i6 = MoreFiltersActivity.REQUEST_CODE;
                // Collecting runs before saving so that the filter object holds the screen's
                // current choices; the tracking and launch below read from that object.
                moreFiltersActivity.collectFilters();
                moreFiltersActivity.saveFilters();
                FilterTracker filterTracker = FilterTracker.getInstance();
                Analytics.AnalyticsEvent analyticsEvent4 = Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FIND_WINES;
                // Both price bounds are unboxed directly and must be non-null here, while a
                // missing average rating is tracked as 0.
                float minimumPrice = moreFiltersActivity.filter.getPrice_range_minimum().floatValue();
                float maximumPrice = moreFiltersActivity.filter.getPrice_range_maximum().floatValue();
                float averageRating = moreFiltersActivity.filter.getAverage_rating() != null ? moreFiltersActivity.filter.getAverage_rating().floatValue() : 0.0f;
                filterTracker.trackFindWines(analyticsEvent4, moreFiltersActivity.filter.getWine_types(), minimumPrice, maximumPrice, averageRating,
                        moreFiltersActivity.filter.getWine_style_ids(), moreFiltersActivity.filter.getRegion_ids(), moreFiltersActivity.filter.getGrape_ids(),
                        moreFiltersActivity.filter.getCountry_codes(), moreFiltersActivity.filter.getFood_pairing_ids(), moreFiltersActivity.filter.getWine_years(),
                        moreFiltersActivity.filter.getWsa(), moreFiltersActivity.filter.getNatural(), moreFiltersActivity.filter.getBottle_size_ids());
                // The launcher receives the same filter values, passing the rating and price
                // bounds as boxed values so they can stay null.
                ExploreLauncher exploreLauncher2 = new ExploreLauncher(moreFiltersActivity);
                exploreLauncher2.wineStyleIds = moreFiltersActivity.filter.getWine_style_ids();
                exploreLauncher2.wineTypes = moreFiltersActivity.filter.getWine_types();
                exploreLauncher2.countryCodes = moreFiltersActivity.filter.getCountry_codes();
                exploreLauncher2.grapeIds = moreFiltersActivity.filter.getGrape_ids();
                exploreLauncher2.foodPairingIds = moreFiltersActivity.filter.getFood_pairing_ids();
                exploreLauncher2.regionIds = moreFiltersActivity.filter.getRegion_ids();
                exploreLauncher2.bottleSizeIds = moreFiltersActivity.filter.getBottle_size_ids();
                exploreLauncher2.averageRating = moreFiltersActivity.filter.getAverage_rating();
                exploreLauncher2.wineYears = moreFiltersActivity.filter.getWine_years();
                exploreLauncher2.wsa = moreFiltersActivity.filter.getWsa();
                exploreLauncher2.wsaYear = moreFiltersActivity.filter.getWsa_year();
                exploreLauncher2.natural = moreFiltersActivity.filter.getNatural();
                exploreLauncher2.priceRangeMinimum = moreFiltersActivity.filter.getPrice_range_minimum();
                exploreLauncher2.priceRangeMaximum = moreFiltersActivity.filter.getPrice_range_maximum();
                exploreLauncher2.source = moreFiltersActivity.source;
                exploreLauncher2.launch();
                // The filter screen finishes after launching the search, using its exit transition
                // if one is set.
                moreFiltersActivity.supportFinishAfterTransition();
                return;
        }
    }
}
