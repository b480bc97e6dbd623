/*
 * Runnable that bundles several unrelated pieces of background work, chosen by the integer kind,
 * with up to three untyped arguments that run() casts per kind. The kinds deliver a payload to a
 * listener, send a metrics message, submit a wallet payment order, load one helpful review for a
 * promo screen, pick which census survey to show, and load explore results or a single vintage
 * with its prices. The network kinds call Retrofit synchronously through execute(), so the task
 * has to run off the Android main thread. UI work goes back through runOnUiThread or View.post.
 * Callers must pass arguments in the order and types the chosen kind casts to, or run() throws
 * ClassCastException.
 */
package app.background;

import app.jobs.VintageJob;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.checkout.CheckoutFlow.Callback;

import app.collections.PriceAvailabilityMap;
import app.config.ConfigSource;
import app.content.CensusSurveyManager;
import app.content.CartManager;
import app.content.FeatureFlags;
import app.content.ImageUtils;
import app.content.MerchantCache;
import app.content.PriceAvailabilityTypes;
import app.content.SurveyErrorListener;
import app.core.ApiClient;
import app.data.Payload;
import app.database.DaoSession;
import app.explore.ExplorePresenter;
import app.explore.VintageView;
import retrofit2.Response;
import app.injection.UserCounts;
import app.logging.Descriptor;
import app.metrics.Message;
import app.metrics.Options;
import app.metrics.Request;
import app.network.ApiManager;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.requests.PayRequest;
import app.reviews.ReviewRunnable;
import app.survey.SurveyTrigger;
import app.transport.Client;
import app.urls.ExpUrls;

import com.stripe.android.model.Source;
import com.soltator.CoreApplication;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.models.CensusConfig;
import com.soltator.models.CensusSegment;
import com.soltator.models.Explore;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int kind;
    /**
     * First argument; its type depends on kind: Worker (0), Client (1), checkout Callback (2),
     * WinePromoFragment (3), SurveyErrorListener (4), ExplorePresenter (5) or VintageView (any
     * other kind).
     */
    public final Object first;

    /**
     * Second argument: Payload, Request, JSONObject, LinearLayout, ConfigSource, Explore or
     * OneVintage, in the same kind order as first.
     */
    public final Object second;

    /**
     * Third argument: the Worker's Holder, Options, Source, View, SurveyTrigger, or the
     * presenter's or view's Holder, in the same kind order as first.
     */
    public final Object third;

    /**
     * Takes the kind last, after the three arguments, and checks nothing; a wrong type only fails
     * when run() casts it.
     */
    public BackgroundTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Switches on kind; kinds 0 to 5 have their own branch and every other value falls to the
     * single-vintage loader in default.
     */
    @Override
    public final void run() {
        // Mode handed to each VintageJob queued by kind 5 and the default branch.
        Integer jobMode = 1;
        // Stays null when no local User row exists; the buyers segment then fails, while the
        // shoppers segment treats null like zero orders.
        Integer purchaseOrderCount = null;
        // Set only when a merchant with at least one price is found; otherwise the default branch
        // writes null into oneVintage.checkoutPrice.
        CheckoutPriceBackend checkoutPriceBackend = null;
        switch (this.kind) {
            case 0: {
                Worker worker = (Worker) this.first;
                Payload payload = (Payload) this.second;
                Holder holder = (Holder) this.third;
                // Passes the payload's value and the holder's stored result to the worker's
                // listener on whatever thread runs this task.
                worker.listener.onResult(payload.value(), holder.result);
                return;
            }
            case 1: {
                Client client = (Client) this.first;
                Request request = (Request) this.second;
                Options options = (Options) this.third;
                Descriptor descriptor = Client.DESCRIPTOR;
                Objects.requireNonNull(client);
                // prepare() is called on the fresh builder before the request is set on
                // builder.instance; the finished builder and the options are then handed to
                // client.send.
                Message.Builder builder = Message.newBuilder();
                builder.prepare();
                Message.setRequest(builder.instance, request);
                client.send(builder, options);
                return;
            }
            case 2: {
                Callback callback = (Callback) this.first;
                JSONObject json = (JSONObject) this.second;
                Source source = (Source) this.third;
                Objects.requireNonNull(callback);
                // Re-parses the JSON through its string form, so the wallet payment data is mapped
                // by the shared Gson instance into GooglePaymentMethod.
                GooglePaymentMethod googlePaymentMethod = ApiClient.gson.fromJson(json.toString(), GooglePaymentMethod.class);
                callback.outer.attachGooglePayment(googlePaymentMethod, callback.outer.purchaseOrder);
                // The payment token is the id of the Source passed as third argument, and the
                // total the user saw is copied onto the order next to it.
                callback.outer.purchaseOrder.payment.stripe_token = source.getId();
                callback.outer.purchaseOrder.seen_total = callback.outer.seenTotal;
                PurchaseOrderBody order = callback.outer.purchaseOrder;
                Coupon coupon = callback.outer.coupon;
                // With no coupon the order carries an empty coupon code rather than the previous
                // value.
                order.coupon_code = coupon != null ? coupon.code : "";
                // A missing payment address takes the shipping address object itself, so both
                // fields then reference the same instance for the stripping steps below.
                if (callback.outer.purchaseOrder.payment.address == null) {
                    callback.outer.purchaseOrder.payment.address = callback.outer.purchaseOrder.shipping.address;
                }
                if (callback.outer.purchaseOrder.shipping.address != null) {
                    callback.outer.purchaseOrder.shipping.address.applyBrazilStripping();
                }
                if (callback.outer.purchaseOrder.payment.address != null) {
                    callback.outer.purchaseOrder.payment.address.applyBrazilStripping();
                }
                // The confirm URL is set last, so the order handed to dispatch carries every field
                // filled above, and the request targets payUrl.
                callback.outer.purchaseOrder.pay_confirm_url = callback.outer.payConfirmUrl;
                callback.outer.dispatch(new PayRequest(callback.outer.payUrl, callback.outer.purchaseOrder));
                return;
            }
            case 3: {
                WinePromoFragment winePromoFragment = (WinePromoFragment) this.first;
                LinearLayout linearLayout = (LinearLayout) this.second;
                View view = (View) this.third;
                Vintage vintage = winePromoFragment.vintage;
                Response response;
                try {
                    Integer year;
                    // An empty or non-numeric year becomes null, e.g. "2015" gives 2015 while "NV"
                    // throws NumberFormatException and gives null.
                    if (TextUtils.isEmpty(vintage.getYear())) {
                        year = null;
                    } else {
                        try {
                            year = Integer.parseInt(vintage.getYear(), 10);
                        } catch (NumberFormatException ignored) {
                            year = null;
                        }
                    }
                    // Uses the local wine's id when it is positive and falls back to the vintage
                    // id otherwise; execute() blocks this thread until the reply arrives.
                    response = ApiManager.getInstance().getApi().getHelpfulCommunityWineReviews(vintage.getLocal_wine().getId() > 0 ? vintage.getLocal_wine().getId() : vintage.getId(), year, 1).execute();
                } catch (IOException ignored) {
                    // A network failure leaves response null, which the check below treats the
                    // same as an unsuccessful or empty reply.
                    response = null;
                }
                // Does no UI work once the fragment is no longer added, because its activity may
                // then be gone.
                if (winePromoFragment.isAdded()) {
                    // This UI step is posted whether or not a review arrives, before the response
                    // is inspected.
                    winePromoFragment.getActivity().runOnUiThread(new androidx.core.widget.DelayedUiStep(view, 16));
                    // Only a successful reply with a non-empty list shows a review, and only its
                    // first element is used.
                    if (!(response == null || !response.isSuccessful() || response.body() == null || ((List) response.body()).isEmpty())) {
                        ReviewBackend reviewBackend = (ReviewBackend) ((List) response.body()).get(0);
                        winePromoFragment.getActivity().runOnUiThread(new ReviewRunnable(winePromoFragment, linearLayout, reviewBackend, 2));
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                SurveyErrorListener surveyErrorListener = (SurveyErrorListener) this.first;
                ConfigSource configSource = (ConfigSource) this.second;
                SurveyTrigger surveyTrigger = (SurveyTrigger) this.third;
                CensusSurveyManager censusSurveyManager = surveyErrorListener.manager;
                // An unparseable or absent census config yields null and the whole branch shows
                // nothing.
                CensusConfig fromJson = FeatureFlags.getInstance().fromJson(configSource, CensusConfig.class);
                Objects.requireNonNull(censusSurveyManager);
                if (fromJson != null) {
                    CensusSegment segment;
                    // True for every trigger except APP_LAUNCH, and passed as the last argument to
                    // showSurvey.
                    boolean notAppLaunch = !SurveyTrigger.APP_LAUNCH.equals(surveyTrigger);
                    // The stored country picks each segment's per-country entry; it is null when
                    // the preference was never set.
                    String string = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
                    User user = DaoSession.getUserDao().load(CoreApplication.getUserId());
                    if (user != null) {
                        purchaseOrderCount = user.getPurchase_order_count();
                    }
                    int cartCount = CartManager.getCartCount();
                    // All counts are gathered up front, before any segment is checked; cellarCount
                    // is the second entry of countsByType.
                    int cellarCount = UserCounts.countsByType()[1];
                    long wishCount = UserCounts.wishCount();
                    // Counts the current user's user vintages joined to a LabelScan row with a
                    // non-null id, kept separate from labelScanCount below.
                    QueryBuilder queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
                    queryBuilder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.isNotNull(), new WhereCondition[0]);
                    queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[0]);
                    long scannedCount = queryBuilder.count();
                    int labelScanCount = UserCounts.labelScanCount();
                    // A missing registration date reads as 0, which isEstablishedUser and the
                    // newbies age check then receive as is.
                    long registrationDate = CoreApplication.instance.getPreferences().getLong("prefs_registration_date", 0L);
                    // Trigger-specific segments come first; if a trigger's conditions fail,
                    // control falls through to the general segments below rather than returning.
                    if (SurveyTrigger.CLUB_ABANDONED.equals(surveyTrigger)) {
                        segment = fromJson.club_abandoned;
                        // Requires a recent club landing time, no club subscription flag and a
                        // supported country list before the abandoned survey is shown.
                        if (segment != null && segment.enabled && censusSurveyManager.hasLandedRecently(CoreApplication.instance.getPreferences().getLong("WINE_CLUB_LANDED", 0L)) && !CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && censusSurveyManager.supportsCountries(fromJson.club_abandoned.countries)) {
                            censusSurveyManager.showSurvey(fromJson.club_abandoned.countries.get(string), "club_abandoned", notAppLaunch);
                            return;
                        }
                    }
                    if (SurveyTrigger.CLUB_PREVIEW_ABANDONED.equals(surveyTrigger)) {
                        segment = fromJson.club_preview_abandoned;
                        if (segment != null && segment.enabled && censusSurveyManager.hasLandedRecently(CoreApplication.instance.getPreferences().getLong("WINE_CLUB_LANDED", 0L)) && !CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && censusSurveyManager.supportsCountries(fromJson.club_preview_abandoned.countries)) {
                            censusSurveyManager.showSurvey(fromJson.club_preview_abandoned.countries.get(string), "club_preview_abandoned", notAppLaunch);
                            return;
                        }
                    }
                    if (SurveyTrigger.CLUB_SUBSCRIBED.equals(surveyTrigger)) {
                        segment = fromJson.club_subscribed;
                        // Both subscribed triggers check the same WINE_CLUB_SUBSCRIBED preference,
                        // defaulting to false when absent.
                        if (segment != null && segment.enabled && CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && censusSurveyManager.supportsCountries(fromJson.club_subscribed.countries)) {
                            censusSurveyManager.showSurvey(fromJson.club_subscribed.countries.get(string), "club_subscribed", notAppLaunch);
                            return;
                        }
                    }
                    if (SurveyTrigger.CLUB_PREVIEW_SUBSCRIBED.equals(surveyTrigger)) {
                        segment = fromJson.club_preview_subscribed;
                        if (segment != null && segment.enabled && CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && censusSurveyManager.supportsCountries(fromJson.club_preview_subscribed.countries)) {
                            censusSurveyManager.showSurvey(fromJson.club_preview_subscribed.countries.get(string), "club_preview_subscribed", notAppLaunch);
                            return;
                        }
                    }
                    if (SurveyTrigger.ALL_BUYING_OPTIONS_VIEWERS.equals(surveyTrigger)) {
                        segment = fromJson.all_buying_options_viewers;
                        // Buying-option and buy-button viewer surveys only need a logged-in user
                        // plus a supported country.
                        if (segment != null && segment.enabled && CoreApplication.instance.isLoggedIn() && censusSurveyManager.supportsCountries(fromJson.all_buying_options_viewers.countries)) {
                            censusSurveyManager.showSurvey(fromJson.all_buying_options_viewers.countries.get(string), "all_buying_options_viewers", notAppLaunch);
                            return;
                        }
                    }
                    if (SurveyTrigger.WINE_PAGE_WITH_BUY_BUTTON_VIEWERS.equals(surveyTrigger)) {
                        segment = fromJson.wine_page_with_buy_button_viewers;
                        if (segment != null && segment.enabled && CoreApplication.instance.isLoggedIn() && censusSurveyManager.supportsCountries(fromJson.wine_page_with_buy_button_viewers.countries)) {
                            censusSurveyManager.showSurvey(fromJson.wine_page_with_buy_button_viewers.countries.get(string), "wine_page_with_buy_button_viewers", notAppLaunch);
                            return;
                        }
                    }
                    // General segments are tried in fixed priority order: buyers, shoppers,
                    // advanced users, cellar users, wishlisters, raters, scanners, newbies; the
                    // first match shows its survey and returns.
                    segment = fromJson.buyers;
                    if (segment != null && segment.enabled && purchaseOrderCount != null && purchaseOrderCount.intValue() > 0 && censusSurveyManager.isEstablishedUser(registrationDate) && censusSurveyManager.supportsCountries(fromJson.buyers.countries)) {
                        censusSurveyManager.showSurvey(fromJson.buyers.countries.get(string), "buyers", notAppLaunch);
                        return;
                    }
                    segment = fromJson.shoppers;
                    // Shoppers need items in the cart but no orders, so a user with orders can
                    // only ever land in buyers here.
                    if (segment != null && segment.enabled && cartCount > 0 && censusSurveyManager.isEstablishedUser(registrationDate) && (purchaseOrderCount == null || purchaseOrderCount.intValue() == 0) && censusSurveyManager.supportsCountries(fromJson.shoppers.countries)) {
                        censusSurveyManager.showSurvey(fromJson.shoppers.countries.get(string), "shoppers", notAppLaunch);
                        return;
                    }
                    segment = fromJson.advanced_users;
                    // Each threshold is strict, so a count of 5 fails and 6 passes; e.g. cellar 6,
                    // wish 3 fails here but still matches cellar_users next.
                    if (segment != null && segment.enabled && cellarCount > 5 && wishCount > 5L && scannedCount > 5L && labelScanCount > 5 && censusSurveyManager.isEstablishedUser(registrationDate) && censusSurveyManager.supportsCountries(fromJson.advanced_users.countries)) {
                        censusSurveyManager.showSurvey(fromJson.advanced_users.countries.get(string), "advanced_users", notAppLaunch);
                        return;
                    }
                    segment = fromJson.cellar_users;
                    if (segment != null && segment.enabled && cellarCount > 5 && censusSurveyManager.isEstablishedUser(registrationDate) && censusSurveyManager.supportsCountries(fromJson.cellar_users.countries)) {
                        censusSurveyManager.showSurvey(fromJson.cellar_users.countries.get(string), "cellar_users", notAppLaunch);
                        return;
                    }
                    segment = fromJson.wishlisters;
                    if (segment != null && segment.enabled && wishCount > 5L && censusSurveyManager.isEstablishedUser(registrationDate) && censusSurveyManager.supportsCountries(fromJson.wishlisters.countries)) {
                        censusSurveyManager.showSurvey(fromJson.wishlisters.countries.get(string), "wishlisters", notAppLaunch);
                        return;
                    }
                    segment = fromJson.raters;
                    if (segment != null && segment.enabled && labelScanCount > 5 && censusSurveyManager.isEstablishedUser(registrationDate) && censusSurveyManager.supportsCountries(fromJson.raters.countries)) {
                        censusSurveyManager.showSurvey(fromJson.raters.countries.get(string), "raters", notAppLaunch);
                        return;
                    }
                    segment = fromJson.scanners;
                    // Scanners need more than five scanned user vintages and no label scans at
                    // all, the opposite of raters above.
                    if (segment != null && segment.enabled && scannedCount > 5L && labelScanCount == 0 && censusSurveyManager.isEstablishedUser(registrationDate) && censusSurveyManager.supportsCountries(fromJson.scanners.countries)) {
                        censusSurveyManager.showSurvey(fromJson.scanners.countries.get(string), "scanners", notAppLaunch);
                        return;
                    }
                    // With a registration date of 0 the elapsed time is the whole current clock,
                    // so the three-day clause passes and only isEstablishedUser decides.
                    segment = fromJson.newbies;
                    // Newbies: registered more than three days ago but not yet established.
                    if (segment != null && segment.enabled && System.currentTimeMillis() - registrationDate > TimeUnit.DAYS.toMillis(3L) && !censusSurveyManager.isEstablishedUser(registrationDate) && censusSurveyManager.supportsCountries(fromJson.newbies.countries)) {
                        censusSurveyManager.showSurvey(fromJson.newbies.countries.get(string), "newbies", notAppLaunch);
                    }
                }
                // Reached when the config is null or no segment matched, in which case no survey
                // is shown.
                return;
            }
            case 5: {
                ExplorePresenter explorePresenter = (ExplorePresenter) this.first;
                Explore explore = (Explore) this.second;
                ExplorePresenter.Holder holder = (ExplorePresenter.Holder) this.third;
                int limit = ExplorePresenter.M_LIMIT;
                Objects.requireNonNull(explorePresenter);
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                ArrayList jobIds = new ArrayList<>();
                int urlVersion = ExpUrls.VERSION;
                // The URL built from the query is stored on explore before the request, so it
                // stays set even if the call fails.
                explore.url = ExpUrls.buildUrl(explore.exploreQuery);
                Response response = null;
                try {
                    // A network failure leaves response null and the branch skips straight to the
                    // UI post.
                    response = ApiManager.getInstance().getApi().explore(explore.url, explore.numberOfWines).execute();
                } catch (IOException e) {
                }
                // Marked complete whatever the outcome, so listeners can tell a finished empty
                // load from one still running.
                explore.callComplete = true;
                if (response != null && response.isSuccessful()) {
                    ExploreResult result = (ExploreResult) response.body();
                    // A null body or zero matches leaves vintages, count, prices and currency on
                    // explore unchanged.
                    if (result != null && result.records_matched > 0) {
                        ArrayList<Vintage> vintages = new ArrayList<>();
                        ArrayList vintageIds = new ArrayList<>();
                        for (MatchBackend matchBackend : result.matches) {
                            ImageUtils.preloadImages(matchBackend.vintage, false);
                            // Each match is looked up in the local VintageDao by id, keeping the
                            // server's result order in vintages.
                            vintages.add(DaoSession.getVintageDao().load(Long.valueOf(matchBackend.vintage.getId())));
                            vintageIds.add(Long.valueOf(matchBackend.vintage.getId()));
                        }
                        MarketBackend marketBackend = result.market;
                        explore.recordsMatched = result.records_matched;
                        explore.vintages = vintages;
                        List<MatchBackend> matches = result.matches;
                        // Prices are keyed by vintage id; matches missing a vintage or a price add
                        // nothing here.
                        PriceAvailabilityMap<PriceAvailabilityResponse.Price> priceInfo = new PriceAvailabilityMap<>(10);
                        if (matches != null) {
                            Iterator<MatchBackend> it = matches.iterator();
                            while (it.hasNext()) {
                                MatchBackend match = it.next();
                                if (!(match.vintage == null || match.price == null)) {
                                    priceInfo.put(match.vintage.getId(), match.price);
                                    // A PriceAvailabilityBackend is built from the match's id,
                                    // year and price so PriceAvailabilityTypes can record it
                                    // together with the market.
                                    PriceAvailabilityBackend priceAvailabilityBackend = new PriceAvailabilityBackend();
                                    PriceAvailabilityBackend.MyVintage myVintage = new PriceAvailabilityBackend.MyVintage();
                                    priceAvailabilityBackend.vintage = myVintage;
                                    myVintage.id = match.vintage.getId();
                                    priceAvailabilityBackend.vintage.year = match.vintage.getYear();
                                    priceAvailabilityBackend.price = match.price;
                                    PriceAvailabilityTypes.record(match.vintage.getId(), priceAvailabilityBackend, marketBackend);
                                }
                            }
                        }
                        explore.priceMap = priceInfo;
                        if (marketBackend != null) {
                            // Currency is only replaced when the result carries a market.
                            explore.currency = marketBackend.currency;
                        }
                        // Queues one VintageJob per loaded vintage through the analytics tracker.
                        for (Vintage vintage : vintages) {
                            VintageJob vintageJob = new VintageJob(vintage.getId(), jobMode);
                            jobIds.add(vintageJob.jobId);
                            CoreApplication.analyticsTracker.addJobInBackground(vintageJob);
                        }
                    }
                }
                // Posted on every path, failed or empty included, so the presenter's step runs on
                // the UI thread once loading ends.
                holder.itemView.post(new androidx.activity.DataLoadedStep(explorePresenter, 26));
                return;
            }
            default: {
                VintageView vintageView = (VintageView) this.first;
                OneVintage oneVintage = (OneVintage) this.second;
                VintageView.Holder holder = (VintageView.Holder) this.third;
                Objects.requireNonNull(vintageView);
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                ArrayList jobIds = new ArrayList<>();
                int urlVersion = ExpUrls.VERSION;
                Response detailsResponse = null;
                try {
                    // Requests full vintage details, passing the stored state preference, which
                    // may be null.
                    detailsResponse = ApiManager.getInstance().getApi().getVintageDetails(String.valueOf(oneVintage.vintageId), true, TopListInclude.reference, false, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
                } catch (IOException ignored) {
                }
                // Set before the reply is inspected, so a failed load still counts as complete.
                oneVintage.callComplete = true;
                if (detailsResponse != null && detailsResponse.isSuccessful()) {
                    VintageBackend vintageBackend = (VintageBackend) detailsResponse.body();
                    ImageUtils.preloadImages(vintageBackend, false);
                    Vintage vintage = DaoSession.getVintageDao().load(vintageBackend.getId());
                    Response pricesResponse = null;
                    try {
                        // The price request follows only a successful details reply and uses the
                        // stored country and state.
                        pricesResponse = ApiManager.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(oneVintage.vintageId, CoreApplication.instance.getPreferences().getString("pref_key_country", null), CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
                    } catch (IOException ignored) {
                    }
                    if (pricesResponse != null && pricesResponse.isSuccessful()) {
                        MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability = (MerchantCheckoutPricesAndAvailability) pricesResponse.body();
                        // Merchant prices are scanned only when availability reports the xdo type
                        // and a merchant list exists.
                        if (!(merchantCheckoutPricesAndAvailability == null || merchantCheckoutPricesAndAvailability.availability == null || merchantCheckoutPricesAndAvailability.availability.price == null || !PriceAvailabilityType.xdo.equals(merchantCheckoutPricesAndAvailability.availability.price.type) || merchantCheckoutPricesAndAvailability.merchants_with_prices == null)) {
                            Iterator<MerchantWithCheckoutPrices> iterator = merchantCheckoutPricesAndAvailability.merchants_with_prices.iterator();
                            while (true) {
                                if (iterator.hasNext()) {
                                    MerchantWithCheckoutPrices merchantWithPrices = iterator.next();
                                    // The first merchant with a non-empty price list wins and its
                                    // first price is kept; e.g. merchants with 0, 2 and 1 prices
                                    // select the second merchant's first price.
                                    if (merchantWithPrices.prices != null && !merchantWithPrices.prices.isEmpty()) {
                                        checkoutPriceBackend = merchantWithPrices.prices.get(0);
                                        MerchantCache.store(merchantWithPrices.merchant);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // The vintage and checkout price are written whenever the price call
                        // succeeds, even if the body is null.
                        oneVintage.vintage = vintage;
                        oneVintage.checkoutPrice = checkoutPriceBackend;
                        if (merchantCheckoutPricesAndAvailability != null) {
                            // Availability is recorded for the vintage id, and the type on
                            // oneVintage changes only when availability carries a price.
                            PriceAvailabilityTypes.record(oneVintage.vintageId, merchantCheckoutPricesAndAvailability.availability, merchantCheckoutPricesAndAvailability.market);
                            if (!(merchantCheckoutPricesAndAvailability.availability == null || merchantCheckoutPricesAndAvailability.availability.price == null)) {
                                oneVintage.priceAvailabilityType = merchantCheckoutPricesAndAvailability.availability.price.type;
                            }
                        }
                        // For any type other than xdo the recorded type for this vintage is
                        // cleared and a VintageJob is queued.
                        if (!PriceAvailabilityType.xdo.equals(oneVintage.priceAvailabilityType)) {
                            PriceAvailabilityTypes.clear(oneVintage.vintageId);
                            VintageJob vintageJob = new VintageJob(vintage.getId(), jobMode);
                            jobIds.add(vintageJob.jobId);
                            CoreApplication.analyticsTracker.addJobInBackground(vintageJob);
                        }
                    }
                }
                // Runs whatever happened on the network, reading the vintage as stored locally by
                // id.
                QueryBuilder queryBuilder = DaoSession.getVintageDao().queryBuilder();
                queryBuilder.where(VintageDao.Properties.Id.eq(oneVintage.vintageId), new WhereCondition[0]);
                Vintage storedVintage = (Vintage) queryBuilder.unique();
                if (storedVintage != null) {
                    // A cached first review is stored in reviewCache; otherwise fetchReviews is
                    // asked to load one.
                    List<ReviewBackend> reviews = VintageJob.getReviews(storedVintage, 1);
                    if (reviews == null || reviews.isEmpty()) {
                        vintageView.fetchReviews(storedVintage.getId());
                    } else {
                        vintageView.reviewCache.put(storedVintage.getId(), reviews.get(0));
                    }
                }
                // Posted on every path so the view's loaded step always runs on the UI thread.
                holder.itemView.post(new androidx.activity.DataLoadedStep(vintageView, 27));
                return;
            }
        }
    }
}
