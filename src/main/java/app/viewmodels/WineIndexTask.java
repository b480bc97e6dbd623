/*
 * Fetches a vintage's merchant checkout prices and availability synchronously, on whatever thread
 * runs it. It wraps the response body as the wine_index of a
 * WineIndexCheckoutPricesAndAvailability and posts that to the view model's checkoutPricesLive.
 * postValue lets this happen from a background thread. The last step releases the view model's
 * loadLatch by one count.
 */
package app.viewmodels;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;

import app.network.ApiManager;

// Loads the vintage's checkout prices and availability for the user's country and posts them.
public class WineIndexTask implements Runnable {
    public final VintageDetailViewModel viewModel;
    public final Vintage vintage;
    public final Wine wine;
    public final int kind;

    public WineIndexTask(VintageDetailViewModel viewModel, Vintage vintage, Wine wine, int kind) {
        this.viewModel = viewModel;
        this.vintage = vintage;
        this.wine = wine;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            retrofit2.Response<MerchantCheckoutPricesAndAvailability> response = ApiManager.getInstance().getApiService()
                    .getMerchantCheckoutPricesAndAvailability(vintage.getId(), ApiManager.getCountryCode(),
                            CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
            // A non-2xx response posts nothing, and any exception from the call is dropped.
            if (response.isSuccessful()) {
                WineIndexCheckoutPricesAndAvailability prices = new WineIndexCheckoutPricesAndAvailability();
                prices.wine_index = response.body();
                viewModel.checkoutPricesLive.postValue(prices);
            }
        } catch (Exception ignored) {
        }
        // Counted down on every outcome, so loadVintage does not wait out its timeout.
        viewModel.loadLatch.countDown();
    }
}
