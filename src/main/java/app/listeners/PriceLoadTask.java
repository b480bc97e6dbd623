/*
 * Runnable that does one of two jobs, chosen by the constructor used. Kind 0 pushes already-loaded
 * explore results and prices into the ExploreResultsActivity adapter and refreshes it. Because it
 * touches views, it needs the UI thread. Kind 1 makes blocking Retrofit calls for checkout prices,
 * optionally with an exclusive offer unlocked by a secret code. It caches what it gets and posts
 * the outcome to the listener through PriceAvailabilityTypes.handler, so it must run off the main
 * thread. The four Object fields are reused, and each one's type depends on kind.
 */
package app.listeners;

import android.content.res.Resources;
import android.util.Log;

import app.background.ActionRunnable;

import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import app.content.ImageUtils;
import app.content.MerchantCache;
import app.content.PriceAvailabilityTypes;

import app.database.Database;

import retrofit2.Response;

import app.network.ApiManager;

import app.collections.PriceAvailabilityMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PriceLoadTask implements Runnable {
	/**
	 * 0 comes from the results constructor and 1 from the price constructor. run() treats any
	 * non-zero value as the price path.
	 */
	public final int kind;

	/**
	 * Holds the ExploreResultsActivity for kind 0, or the secret code String for kind 1.
	 */
	public final Object target;
	/**
	 * Holds the MarketBackend for kind 0, or the merchant id Long for kind 1.
	 */
	public final Object key;
	/**
	 * Holds the vintage List for kind 0, or the Resources used for the state code for kind 1.
	 */
	public final Object extra;
	/**
	 * Holds the PriceAvailabilityMap for kind 0, or the PriceListener for kind 1.
	 */
	public final Object callback;
	/**
	 * Holds the merchant id in kind 0 and the wine id in kind 1.
	 */
	public final long wineId;

	@Override
	public final void run() {
		switch (kind){
			case 0:{
				final ExploreResultsActivity activity = (ExploreResultsActivity)target;

				final MarketBackend market = (MarketBackend) key;
				final List vintages  = (List)extra;
				final PriceAvailabilityMap priceMap = (PriceAvailabilityMap) callback;
				final long merchantId = wineId;

				// A null market keeps the adapter's previous currency.
				if(market != null) activity.resultsAdapter.currency = market.currency;

				activity.resultsAdapter.setItems(vintages);
				activity.resultsAdapter.setPrices(priceMap);

				activity.updateViews();

				// onResultsLoaded(1, 1) is reported only for a general search (merchant id 0) with
				// at least one result.
				if (merchantId == 0 && !vintages.isEmpty()) {
					for (int i = 0, N = vintages.size(); i < N; i++) {
						Vintage item = (Vintage) vintages.get(i);
						if (item.getPriceAvailability() != null && item.getPriceAvailability().getMarketPrice() != null &&
								item.getPriceAvailability().getMarketPrice().getDiscounted_from() > 0) {
							break;
						}
					}
					activity.onResultsLoaded(1, 1);
				}

				// The config is assigned before refresh() so the redraw uses the activity's
				// current results config.
				activity.resultsAdapter.config = activity.resultsConfig;

				activity.resultsAdapter.refresh();
				return;
			}
			default: {
				final String secretCode = (String)target;
				final Long merchantId = (Long)key;

				long wineId = this.wineId;

				Resources res = (Resources)extra;
				PriceAvailabilityTypes.PriceListener priceListener = (PriceAvailabilityTypes.PriceListener)callback;

				ExclusiveCheckoutPricesAndAvailability exclusiveAndAvail = null;
				MerchantBackend merchant = null;
				// The exclusive lookup needs both the code and the merchant id. If either is null,
				// only the regular prices are fetched below.
				if (secretCode != null && merchantId != null) {
					try {
						Response<ExclusiveCheckoutPricesAndAvailability> resp = ApiManager.getInstance().getApi().getExclusiveCheckoutPrices(merchantId, secretCode).execute();
						if (resp.isSuccessful()) {
							exclusiveAndAvail = resp.body();

							// The merchant is fetched only after the exclusive prices succeed. If
							// this fails, merchant stays null and no exclusive entry is added
							// later.
							Response<MerchantBackend> merchantResp = ApiManager.getInstance().getApi().getMerchant(merchantId.toString()).execute();
							if (merchantResp.isSuccessful())
								merchant = merchantResp.body();

							// get Vintage info, if needed
							if (exclusiveAndAvail != null && exclusiveAndAvail.prices != null &&
									!exclusiveAndAvail.prices.isEmpty() && exclusiveAndAvail.prices.get(0) != null) {
								CheckoutPriceBackend price = exclusiveAndAvail.prices.get(0);
								// Only the first exclusive price's vintage is checked. It is
								// downloaded and saved only when the local database lacks it.
								Vintage v = Database.getVintageDao().load(price.vintage_id);
								// only need to load if we don't have the vintage
								if (v == null) {
									try {
										Response<VintageBackend> vintageResp = ApiManager.getInstance().getApi().getVintageDetails(String.valueOf(price.vintage_id), true, TopListInclude.reference, true, null, null, ApiManager.getLanguage(), true).execute();
										if (vintageResp.isSuccessful())
											ImageUtils.saveVintage(vintageResp.body(), false);
									} catch (IOException ignored) {
										// a failed vintage lookup does not stop the price request
									}
								}
							}
						}
					} catch (IOException e) {
						// A network failure here is only logged, and the regular price request
						// below still runs.
						Log.e("k2", "IOException: " + e);
					}
				}

				try {
					// Country and state come from stored preferences. The state preference is
					// turned into a code with the given Resources.
					Response<MerchantCheckoutPricesAndAvailability> resp = ApiManager.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(wineId,
							CoreApplication.instance.getPreferences().getString("pref_key_country", null),
							Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), res)).execute();
					if (resp.isSuccessful()) {
						MerchantCheckoutPricesAndAvailability pricesAndAvailability = resp.body();

						// The availability is cached before any listener is notified, so readers
						// triggered by the post below can see it.
						PriceAvailabilityTypes.savePriceAvailability(wineId, pricesAndAvailability.availability, pricesAndAvailability.market);

						List<MerchantWithCheckoutPrices> merchants_with_prices = pricesAndAvailability.merchants_with_prices;
						if (merchants_with_prices != null) {
							int i = 0, merchantsNum = merchants_with_prices.size();
							for (; i < merchantsNum; i++) {
								MerchantWithCheckoutPrices merchantWthPrics = merchants_with_prices.get(i);
								// Every returned merchant is cached, so merchant lookups can be
								// resolved later without another request.
								MerchantCache.put(merchantWthPrics.merchant);
							}
						}

						// add the exclusiveAndAvail merchant info to the list if it's not null and has a price
						Long newPriceId = null;
						// The exclusive offer is added only when both its merchant and a non-empty
						// price list were loaded.
						if (merchant != null && exclusiveAndAvail != null && exclusiveAndAvail.prices != null &&
								!exclusiveAndAvail.prices.isEmpty()) {
							MerchantWithCheckoutPrices s = new MerchantWithCheckoutPrices();
							s.merchant = merchant;
							s.prices = exclusiveAndAvail.prices;
							if (pricesAndAvailability.merchants_with_prices == null)
								pricesAndAvailability.merchants_with_prices = new ArrayList<MerchantWithCheckoutPrices>();
							// Inserting at index 0 puts the exclusive merchant first. For example,
							// [A, B] becomes [X, A, B], and newPriceId is the id of X's first
							// price.
							pricesAndAvailability.merchants_with_prices.add(0, s);
							newPriceId = s.prices.get(0).id;
						}

						// The listener gets the result, with code 4, through the handler rather
						// than on this worker thread.
						PriceAvailabilityTypes.handler.post(new ActionRunnable(priceListener, pricesAndAvailability, newPriceId, 4));
					}
				} catch (IOException e) {
					Log.e("k2", "IOException: " + e);
					// A failed request still reaches the listener, through a DispatchRunnable with
					// code 16.
					PriceAvailabilityTypes.handler.post(new DispatchRunnable(priceListener, 16));
				}
			}
		}
	}

	/**
	 * The constructor for kind 0. The merchant id is kept in wineId, and 0 means no merchant
	 * filter.
	 */
	public PriceLoadTask(ExploreResultsActivity e, MarketBackend market, List vintages, PriceAvailabilityMap callback, long mId){
		kind = 0;
		target = e;
		key = market;
		extra = vintages;
		this.callback = callback;
		wineId = mId;
	}

	/**
	 * The constructor for kind 1. A null s or i skips the exclusive-offer lookup.
	 */
	public PriceLoadTask(String s, Long i, long wineId, Resources res, PriceAvailabilityTypes.PriceListener callback){
		kind = 1;
		target = s;
		key = i;
		this.wineId = wineId;
		extra = res;
		this.callback = callback;
	}

}
