/*
 * Fetches the merchant's valid shipping locations for one country in a blocking Retrofit call,
 * then posts the result, or null, to the search view model's LiveData.
 */
package addresssearch;

import android.location.Address;

import com.soltator.jsonModels.address.ValidShippingLocations;

import app.network.ApiManager;
import retrofit2.Response;

// Asks where the merchant ships in the address's country and posts the answer to the search.
public class AddressSearchJob implements Runnable {
    public final long merchantId;
    public final String countryCode;
    public final AddressSearchViewModel search;
    public final Address address;

    public AddressSearchJob(long merchantId, String countryCode, AddressSearchViewModel search, Address address, Object unused) {
        this.merchantId = merchantId;
        this.countryCode = countryCode;
        this.search = search;
        this.address = address;
    }

    @Override
    public void run() {
        ValidShippingLocations locations = null;
        try {
            // execute() blocks until the response arrives, so the thread that calls run is held
            // for that long.
            Response<ValidShippingLocations> response = ApiManager.getInstance().getService().getValidShippingLocations(merchantId, countryCode).execute();
            if (response.isSuccessful()) {
                locations = response.body();
            }
        } catch (Exception e) {
            // The search ends without locations.
        }
        // postValue can be called from a background thread; null is posted on an error status, a
        // thrown exception or an empty body.
        search.results.postValue(locations);
    }
}
