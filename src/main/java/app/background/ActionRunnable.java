/*
 * Wraps one deferred action and up to three untyped operands in a Runnable, so the work can be
 * handed to a thread, executor or Handler while run() picks the branch by an integer kind. Each
 * branch casts target, arg and extra to the types it expects, so the creator must put the operands
 * in exactly those positions; a mismatch only shows up as a ClassCastException when run()
 * executes. Kinds 5, 6 and 8 block on synchronous Retrofit execute() calls and then return to the
 * UI through runOnUiThread or a Handler post. Kinds 0 to 8 have their own cases and every other
 * kind falls to the default branch.
 */
package app.background;

import app.billing.BillingForm;
import app.cache.CacheKey;
import app.callbacks.CallbackRunnable;
import app.cards.CardRenderer;
import app.content.CartManager;
import app.content.CartValidator;
import app.content.ImageUtils;
import app.content.PriceAvailabilityService;
import app.content.QueryBuilder;
import app.content.ReferralEvents;
import app.content.FeatureKey;
import app.features.FeatureFlags;
import feed.MarketCardType;
import app.listeners.MerchantPricesCallback;
import app.market.band.MixedCaseParser;
import app.market.band.MixedCasesBanner;
import app.market.band.WineClubBannerFragment;
import app.market.band.ReferralBannerHolder;
import app.elbevik.MerchFeedAdapter;
import app.elbevik.MerchFeedController;
import app.network.ApiManager;
import retrofit2.Response;
import app.pricing.PriceRangeProvider;
import app.campaigns.MerchCampaignLoader;
import app.matching.PatternConsumer;
import app.text.PatternMatch;
import app.text.Patterns;
import app.session.SessionParams;
import app.viewmodels.VintageDetailViewModel;
import app.jobs.WineryReviewsJob;
import soltator.dispatch.TaskRunnable;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.perf.session.gauges.GaugeManager;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PicassoHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is fixed at construction, so one instance always performs
     * the same action each time it runs.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object arg;

    /**
     * Parameters come in the order target, arg, extra, kind, which is not the order the fields are
     * declared in, so each operand has to sit where run() casts it from.
     */
    public ActionRunnable(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    // Runs the deferred action selected by kind on target, arg and extra.
    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                PagedSource source = (PagedSource) target;
                String query = (String) arg;
                List items = (List) extra;
                // Delivers a loaded page of items for the query to the source's listener, which
                // must already be set, since it is dereferenced without a check.
                source.listener.onPage(query, items);
                return;
            case 1:
                GaugeManager.c((GaugeManager) target, (String) arg, (SessionParams) extra);
                return;
            case 2:
                // Passes the text together with its pattern match straight to the consumer.
                PatternConsumer consumer = (PatternConsumer) target;
                String text = (String) arg;
                PatternMatch match = (PatternMatch) extra;
                Pattern pattern = Patterns.pattern;
                consumer.accept(text, match);
                break;
            case 3:
                Fragment fragment = (ProfileFragment) target;
                ViewGroup container = (ViewGroup) arg;
                ArrayList cards = (ArrayList) extra;
                boolean sharedFlagSeen = ProfileFragment.sharedFlagSeen;
                // Renders the cards into the container, using the activity that the profile
                // fragment is attached to at the moment this runs; the last two arguments are
                // always false and null.
                CardRenderer.render(fragment.getActivity(), container, cards, false, null);
                break;
            case 4:
                PriceAvailabilityService.PriceCallback callback = (PriceAvailabilityService.PriceCallback) target;
                MerchantCheckoutPricesAndAvailability prices = (MerchantCheckoutPricesAndAvailability) arg;
                Long id = (Long) extra;
                Handler handler = PriceAvailabilityService.handler;
                ((MerchantPricesCallback) callback).onPrices(prices, id);
                break;
            case 5:
                Activity activity = (ShoppingCartActivity) target;
                List items2 = (List) extra;
                Runnable runnable = (Runnable) arg;
                int mode = ShoppingCartActivity.mode;
                Objects.requireNonNull(activity);
                // For each cart that CartValidator accepts, looks up the merchant's valid shipping
                // countries and records them in the shared CartManager.countriesByMerchant map;
                // carts that fail the check are skipped without a request.
                for (CartBackend backend : (List<CartBackend>) items2) {
                    if (CartValidator.isEligible(backend)) {
                        try {
                            // Blocking request keyed by the cart's merchant_id; an IOException for
                            // one cart is swallowed, so the loop moves on to the next cart instead
                            // of aborting.
                            ValidShippingLocations locations = (ValidShippingLocations) ApiManager.getClient().getInterface().getValidShippingLocations(backend.merchant_id, null).execute().body();
                            // A missing body, country block or entry list adds nothing for this
                            // cart and raises no error.
                            if (!(locations == null || locations.country == null || locations.country.entries == null)) {
                                for (HashMap<String, String> hashMap : (List<HashMap<String, String>>) locations.country.entries) {
                                    // Only the keys of each entry map are taken as countries; the
                                    // map values are never read.
                                    Iterator<String> iterator = ((Map<String, String>) hashMap).keySet().iterator();
                                    while (iterator.hasNext()) {
                                        String next = iterator.next();
                                        // The map is keyed by the cart id, not the merchant id
                                        // used in the request. The list is created on the first
                                        // country, and nothing here clears an existing list, so
                                        // the same keys are appended again for each further run on
                                        // that cart id.
                                        if (!CartManager.countriesByMerchant.containsKey(backend.id)) {
                                            CartManager.countriesByMerchant.put(backend.id, new ArrayList<>());
                                        }
                                        CartManager.countriesByMerchant.get(backend.id).add(next);
                                    }
                                }
                            }
                        } catch (IOException unused) {
                        }
                    }
                }
                // Runs after the loop even if every request threw IOException, so the completion
                // runnable is posted once per run on the UI thread.
                activity.runOnUiThread(runnable);
                return;
            case 6:
                WineClubSubscriptionManagementActivity activity2 = (WineClubSubscriptionManagementActivity) target;
                Intent intent = (Intent) arg;
                BillingForm form = (BillingForm) extra;
                int resultCode = WineClubSubscriptionManagementActivity.resultCode;
                Objects.requireNonNull(activity2);
                // The purchase order is stored on the activity before any network call; the card
                // extra may be absent, and that choice decides the path taken below.
                activity2.purchaseOrder = (PurchaseOrderBody) intent.getSerializableExtra("PURCHASE_ORDER");
                PaymentMethodCreateParams.Card parcelableExtra = (PaymentMethodCreateParams.Card) intent.getParcelableExtra("card");
                try {
                    // Synchronous fetch of the address format for the current country code; an
                    // unsuccessful response ends the branch with no further action, and an
                    // IOException is only logged.
                    Response response = ApiManager.getClient().getInterface().getAddressFormat(ApiManager.getCountryCode()).execute();
                    if (response.isSuccessful()) {
                        AddressFormat format = (AddressFormat) response.body();
                        // With a billing form, the prefill, billing and shipping objects are
                        // created when missing, so that the form's values can be written into them
                        // without null checks.
                        if (form != null) {
                            if (format.prefill == null) {
                                format.prefill = new Prefill();
                            }
                            if (format.prefill.billing == null) {
                                format.prefill.billing = new PrefillBase();
                            }
                            if (format.prefill.shipping == null) {
                                format.prefill.shipping = new PrefillBase();
                            }
                            // A null or empty form address leaves the server's prefilled billing
                            // address in place; only a non-empty one replaces it.
                            if (form.billingAddress != null && !form.billingAddress.isEmpty()) {
                                format.prefill.billing.address = form.billingAddress;
                            }
                            PrefillBase prefillBase = format.prefill.billing;
                            if (prefillBase != null) {
                                // The customer name is copied even when it is null, replacing any
                                // name the server prefilled.
                                prefillBase.customer = form.customerName;
                            }
                            if (form.shippingAddress != null && !form.shippingAddress.isEmpty()) {
                                format.prefill.shipping.address = form.shippingAddress;
                            }
                        }
                        // With a card extra, Stripe payment-method params are built from the card
                        // and the formatter's billing details and passed on after the payments
                        // call; without a card, the billing form is submitted directly.
                        if (parcelableExtra != null) {
                            PaymentMethodCreateParams create = PaymentMethodCreateParams.create(parcelableExtra, activity2.cardFormatter.format(format, form));
                            // A second blocking call fetches the wine club payments; if it is
                            // unsuccessful, the params are built but never used.
                            Response response2 = ApiManager.getClient().getInterface().getWineClubsPayments().execute();
                            if (response2.isSuccessful()) {
                                // The first payment in the list is kept; an empty list makes
                                // get(0) throw IndexOutOfBoundsException, which the IOException
                                // catch below does not handle.
                                activity2.payment = (WineClubPayment) ((List) response2.body()).get(0);
                                // Hands the activity and the params to TaskRunnable kind 19 on the
                                // UI thread.
                                activity2.runOnUiThread(new TaskRunnable(activity2, create, 19));
                            }
                        } else {
                            activity2.submitBillingForm(form);
                        }
                    }
                } catch (IOException e) {
                    Log.e("WineClubSubscriptionManagementActivity", "IOException", e);
                }
                return;
            case 7:
                MerchFeedController controller = (MerchFeedController) target;
                MarketCardType action = (MarketCardType) arg;
                Object[] items3 = (Object[]) extra;
                MerchFeedAdapter adapter = controller.adapter;
                // Drops the last card, which is the LOADING placeholder that the end of this
                // branch appends, before the new page is added; the removal is announced at once.
                int position = adapter.getItemCount() - 1;
                adapter.removeCardAt(position);
                adapter.notifyItemRemoved(position);
                // On a SHOP_TITLE page, pending campaigns for the TOP or ABOVE_SUPERCARDS section
                // are inserted at the loading position and removed from the pending list, so each
                // of them is placed only once.
                if (MarketCardType.SHOP_TITLE.equals(action)) {
                    MerchFeedAdapter adapter2 = controller.adapter;
                    List<MerchandizingCampaign> list = adapter2.pendingCampaigns;
                    // Iteration and removal happen under the adapter's lock, the same lock that
                    // guards the card inserts below, so no insert can run while the pending list
                    // is changing.
                    synchronized (adapter2) {
                        if (!list.isEmpty()) {
                            Iterator<MerchandizingCampaign> it2 = list.iterator();
                            while (it2.hasNext()) {
                                MerchandizingCampaign next2 = it2.next();
                                MerchandizingConfig.Location location = next2.config.location;
                                if (location != null) {
                                    MerchandizingConfig.Section section = location.getSection();
                                    if (MerchandizingConfig.Section.TOP.equals(section) || MerchandizingConfig.Section.ABOVE_SUPERCARDS.equals(next2.config.location.getSection())) {
                                        // The position is capped at the item count, so a loading
                                        // position past the end still gives a valid index.
                                        adapter2.insertCampaign(Math.min(adapter2.loadingPosition(), adapter2.getItemCount()), next2);
                                        it2.remove();
                                    }
                                }
                            }
                        }
                    }
                }
                // Items arrive either as varargs or as a single ArrayList wrapped in the array.
                // The list is unpacked so that each element becomes its own card; for example,
                // {[a, b, c]} becomes three items. An empty array throws here.
                if (items3[0] instanceof ArrayList) {
                    items3 = ((ArrayList) items3[0]).toArray();
                }
                MerchFeedAdapter adapter3 = controller.adapter;
                synchronized (adapter3) {
                    for (Object obj : items3) {
                        // The inner lock is on the same adapter and Java monitors are reentrant,
                        // so it adds no extra blocking.
                        synchronized (adapter3) {
                            // Each item is appended at the end with the card type of this page.
                            adapter3.insertCard(adapter3.getItemCount(), action, obj);
                        }
                    }
                }
                MerchFeedAdapter adapter4 = controller.adapter;
                // The range start is computed after the inserts. For example, with 10 items after
                // appending 4, this calls notifyItemRangeInserted(6, 4).
                adapter4.notifyItemRangeInserted(adapter4.getItemCount() - items3.length, items3.length);
                MerchFeedAdapter adapter5 = controller.adapter;
                // Passes the campaigns still pending to placeCampaigns once the new cards are in
                // place.
                adapter5.placeCampaigns(adapter5.pendingCampaigns);
                // When flag 1 is enabled for the current referral events, the visibility of the
                // three banner sections is tracked with their feature keys, under the adapter
                // lock.
                if (FeatureFlags.isEnabled(1, ReferralEvents.current())) {
                    MerchFeedAdapter adapter6 = controller.adapter;
                    synchronized (adapter6) {
                        WineClubBannerFragment wineClubBannerFragment = adapter6.wishListSection;
                        adapter6.trackAction(wineClubBannerFragment.isVisible, wineClubBannerFragment, FeatureKey.wine_club_shop_position);
                        ReferralBannerHolder referralBannerHolder = adapter6.topListsSection;
                        adapter6.trackAction(referralBannerHolder.visible, referralBannerHolder, FeatureKey.referral_program);
                        MixedCasesBanner mixedCasesBanner = adapter6.friendsSection;
                        adapter6.trackAction(mixedCasesBanner.isVisible, mixedCasesBanner, FeatureKey.mixed_cases_shop_position);
                    }
                }
                // While cardOrder still has entries, a LOADING card is appended at the end for the
                // next run of this branch to remove. When cardOrder is empty, the remaining
                // pending campaigns are inserted instead.
                if (!controller.adapter.cardOrder.isEmpty()) {
                    MerchFeedAdapter adapter7 = controller.adapter;
                    MarketCardType LOADING = MarketCardType.LOADING;
                    synchronized (adapter7) {
                        adapter7.insertCard(adapter7.getItemCount(), LOADING, null);
                    }
                } else {
                    MerchFeedAdapter adapter8 = controller.adapter;
                    adapter8.insertCampaigns(adapter8.pendingCampaigns);
                }
                return;
            case 8:
                MerchCampaignLoader loader = (MerchCampaignLoader) target;
                MerchandizingCampaign campaign = (MerchandizingCampaign) arg;
                MerchCampaignLoader.CampaignCallback callback2 = (MerchCampaignLoader.CampaignCallback) extra;
                CacheKey<List<MerchandizingConfig>> configKey = MerchCampaignLoader.CONFIG_KEY;
                Objects.requireNonNull(loader);
                // Preloads content according to the campaign type. The EXPLORE_BAND and CASE
                // branches return early, without notifying the callback, when their data is
                // insufficient.
                switch (campaign.getType()) {
                    case EXPLORE_BAND:
                        String exploreQuery = campaign.exploreQuery;
                        ArrayList arrayList = new ArrayList();
                        String searchQuery = QueryBuilder.build(exploreQuery);
                        try {
                            PriceRange range = PriceRangeProvider.getPriceRange(true);
                            Response response3;
                            // The stored price range is applied only when it exists and the built
                            // query has no price_range parameter of its own, so a range in the
                            // query wins. Both explore calls pass 20.
                            if (range != null && range.price_range != null && !searchQuery.contains("price_range")) {
                                SoltatorGoRestInterface vgri = ApiManager.getClient().getInterface();
                                Range priceRange = range.price_range;
                                response3 = vgri.explore(searchQuery, priceRange.minimum, priceRange.maximum, 20).execute();
                            } else {
                                response3 = ApiManager.getClient().getInterface().explore(searchQuery, 20).execute();
                            }
                            if (response3.isSuccessful()) {
                                ExploreResult exploreResult = (ExploreResult) response3.body();
                                if (!(exploreResult == null || exploreResult.matches == null)) {
                                    // All vintage loads happen in one database transaction. It is
                                    // marked successful only if every match is processed, and
                                    // endTransaction runs in every case.
                                    app.database.DaoSession.beginTransaction();
                                    try {
                                        Iterator<MatchBackend> it3 = exploreResult.matches.iterator();
                                        while (it3.hasNext()) {
                                            MatchBackend next3 = it3.next();
                                            // Before each match's vintage is loaded from the local
                                            // database, its image prefetch and availability load
                                            // are started.
                                            ImageUtils.prefetchVintage(next3.vintage, false);
                                            PriceAvailabilityService.loadAvailability(next3.vintage.getId());
                                            arrayList.add(app.database.DaoSession.getVintageDao().load(Long.valueOf(next3.vintage.getId())));
                                        }
                                        app.database.DaoSession.setTransactionSuccessful();
                                    } finally {
                                        app.database.DaoSession.endTransaction();
                                    }
                                }
                            }
                        } catch (IOException unused2) {
                        }
                        // After an IOException or an unsuccessful response the list stays empty,
                        // so the size check below drops the campaign.
                        campaign.loadedVintages = arrayList;
                        // A band needs at least three vintages; with two or fewer, the method logs
                        // and returns before the callback is posted.
                        if (campaign.loadedVintages.size() < 3) {
                            String str = MerchCampaignLoader.TAG;
                            Log.w(str, "At least 3 vintages are needed...");
                            return;
                        }
                        break;
                    case ARTICLE:
                        MerchandizingCampaign.Image image = campaign.image;
                        // Only the mobile image is prefetched; an article without an image still
                        // reaches the callback.
                        if (image != null) {
                            PicassoHelper.fetch(image.mobile);
                            break;
                        }
                        break;
                    case CASE:
                        // A null parse of the case parameters stores null on the campaign, logs,
                        // and returns without the callback.
                        MixedCase parse = MixedCaseParser.parse(campaign.caseParameters);
                        campaign.loadedMixedCase = parse;
                        if (parse == null) {
                            String str2 = MerchCampaignLoader.TAG;
                            Log.w(str2, "No case data...");
                            return;
                        } else {
                            // Any exception while walking the case contents, for example a missing
                            // image, is swallowed, so the card images are still fetched.
                            try {
                                Iterator<MixedContent> it4 = campaign.loadedMixedCase.contents.iterator();
                                while (it4.hasNext()) {
                                    PicassoHelper.fetch(it4.next().item.vintage.image.getBottle_large());
                                }
                            } catch (Exception unused3) {
                            }
                            PicassoHelper.fetch(campaign.cardBackgroundImage);
                        }
                        // falls through to also fetch the card images
                    case BAZOOKA:
                    case VINTAGES_LIST_BAND:
                        // These two prefetches serve BAZOOKA and VINTAGES_LIST_BAND, and also CASE
                        // once it reaches them.
                        PicassoHelper.fetch(campaign.cardBackgroundImage);
                        PicassoHelper.fetch(campaign.cardForegroundImage);
                        break;
                    default:
                        break;
                }
                // Reached by every type except the early returns above. It delivers the campaign
                // to the callback via CallbackRunnable kind 18 on the loader handler's thread.
                loader.handler.post(new CallbackRunnable(callback2, campaign, 18));
                break;
            default:
                VintageDetailViewModel viewModel = (VintageDetailViewModel) target;
                Vintage vintage = (Vintage) arg;
                Wine wine = (Wine) extra;
                int defaultValue = VintageDetailViewModel.DEFAULT;
                Objects.requireNonNull(viewModel);
                long id2 = vintage.getId();
                long id3 = wine.getId();
                long winery_id = wine.getWinery_id();
                try {
                    // Runs the winery reviews job synchronously, passing the vintage id, then the
                    // winery id, then the wine id.
                    new WineryReviewsJob(id2, winery_id, id3).onRun();
                } catch (Throwable th) {
                    Log.e("c0", "Throwable", th);
                }
                viewModel.loadLatch.countDown();
                break;
        }
    }

    /**
     * Shortcut for kind 5: the cart list goes into extra and the completion runnable into arg,
     * matching the casts in run().
     */
    public ActionRunnable(ShoppingCartActivity shoppingCartActivity, List list, Runnable runnable) {
        this.kind = 5;
        this.target = shoppingCartActivity;
        this.extra = list;
        this.arg = runnable;
    }
}
