/*
 * Brings the user's carts in line with a changed state or zip value for one country, running as a
 * blocking background job. When the device is online it fetches and caches all carts, then for
 * each cart fetches the address format of `countryCode`. If that format needs a state or county
 * and the cart ships to that country, it puts the cart back with the new value. Per-cart outcomes
 * go into a map, and the last error title and message are kept. A `ResponseRunnable` carrying them
 * is posted to the activity's UI thread. Each Retrofit call uses `execute()`, so `run()` blocks
 * until every request returns.
 */
package app.content;

import android.app.Activity;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import soltator.web.app.R;

import app.config.AppFlags;
import api.ApiErrorEvent;
import app.network.ApiManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class CartUpdateTask implements Runnable {
  /**
   * Fetches the address format and is compared with each cart's `shipping_country` to choose which
   * carts are resent.
   */
  public final String countryCode;
  /**
   * Only "state" and "zip" replace a cart value; any other name resends the cart's existing state
   * and zip unchanged.
   */
  public final String fieldName;
  public final String value;
  /**
   * Supplies the offline error string and the UI thread for the result; results are dropped once
   * it is finishing.
   */
  public final Activity activity;
  public final CartManager.Callback callback;

  public CartUpdateTask(String countryCode, String fieldName, String value, Activity activity, CartManager.Callback callback) {
    this.countryCode = countryCode;
    this.fieldName = fieldName;
    this.value = value;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Need to check on each store, if the state is required. And re submit the value
    boolean isSuccess = true;
    // Each failure overwrites these, so the callback sees only the most recent error.
    String errorTitle = null;
    String errorMessage = null;
    // Keyed by cart id, holding true or false only for carts that were actually sent an update;
    // untouched carts have no entry.
    HashMap responseMap = new HashMap<>();
    if (AppFlags.isOnline()) {
      retrofit2.Response responseGetCarts = null;
      // An `IOException` is swallowed, leaving the response null, which the "responseGetCarts is
      // null" branch reports.
      try {
        responseGetCarts = ApiManager
            .getInstance()
            .getService()
            .getCarts()
            .execute();
      } catch (IOException ignored) {
      }
      if (responseGetCarts != null) {
        if (responseGetCarts.isSuccessful()) {
          ArrayList carts = (ArrayList) responseGetCarts.body();

          // The fetched list is cached before any update, so the cache reflects the server even if
          // every later step fails.
          CartManager.saveCarts(carts);

          boolean shipToFetchServerError = false;
          boolean updateCartServerError = false;
          if (carts != null) {
            for (int i = 0; i < carts.size(); i++) {
              CartBackend cart = (CartBackend) carts.get(i);
              retrofit2.Response responseAddressFormat = null;
              // The format request is made inside the loop, once per cart, always with the same
              // `countryCode`.
              try {
                responseAddressFormat = ApiManager
                    .getInstance()
                    .getService()
                    .getAddressFormat(countryCode)
                    .execute();
              } catch (IOException e) {
                // A network failure marks the run as failed but does not stop the loop; the
                // remaining carts are still processed.
                shipToFetchServerError = true;
                errorTitle = "fetch ship to failed";
                errorMessage = e.getMessage();
              }
              if (responseAddressFormat != null) {
                if (responseAddressFormat.isSuccessful()) {
                  AddressFormat addressFormat = (AddressFormat) responseAddressFormat.body();
                  ShipTo shipTo = null;
                  boolean isStateNeeded = false;
                  boolean isCountyNeeded = false;
                  if (addressFormat != null) {
                    shipTo = addressFormat.ship_to;
                  }
                  if (ShipToUtils.isStateNeeded(shipTo)) {
                    isStateNeeded = true;
                  }
                  if (ShipToUtils.isCountyNeeded(shipTo)) {
                    isCountyNeeded = true;
                  }

                  // Only carts whose shipping_country equals countryCode are resent; carts with
                  // no shipping_country are skipped.
                  if ((isStateNeeded || isCountyNeeded) && cart.shipping_country != null
                      && cart.shipping_country.equals(countryCode)) {
                    // Fields not named by `fieldName` keep the cart's values. For example,
                    // fieldName "zip" with value "10001" sends the cart's current state and zip
                    // "10001". The coupon code is null when the cart has no discount.
                    PutCartBody putBody = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null,
                        cart.shipping_country,
                        "state".equals(fieldName) ? value : cart.shipping_state,
                        cart.ice_pack,
                        "zip".equals(fieldName) ? value : cart.shipping_zip,
                        null,
                        null);
                    retrofit2.Response responseUpdateCart = null;
                    try {
                      responseUpdateCart = ApiManager.getInstance()
                          .getService()
                          .updateCart(cart.id, putBody)
                          .execute();
                    } catch (IOException e) {
                      updateCartServerError = true;
                      errorTitle = "update cart failed";
                      errorMessage = e.getMessage();
                    }

                    if (responseUpdateCart != null) {
                      if (responseUpdateCart.isSuccessful()) {
                        CartBackend cartBackend = (CartBackend) responseUpdateCart.body();

                        // Recorded as true before the returned cart replaces the cached one.
                        responseMap.put(cart.id, true);

                        CartManager.saveCart(cartBackend);
                      } else {
                        // A rejected update uses the parsed error body's message when there is
                        // one, otherwise the HTTP status message.
                        responseMap.put(cart.id, false);

                        ErrorResponse errorResponse = null;
                        if (responseUpdateCart.errorBody() != null) {
                          errorResponse = ApiErrorEvent.parseErrorResponse(responseUpdateCart);
                        }
                        updateCartServerError = true;
                        if (errorResponse != null && errorResponse.getError() != null) {
                          errorMessage = errorResponse.getError()
                              .getMessage();
                        } else {
                          errorMessage = responseUpdateCart.raw().message();
                        }
                        errorTitle = "update cart failed";
                      }
                    }
                  }
                } else {
                  // The error text is filled in only while the activity is alive, but the failure
                  // flag below is set either way.
                  if (activity != null && !activity.isFinishing()) {
                    ErrorResponse errorResponse = null;
                    if (responseAddressFormat.errorBody() != null) {
                      errorResponse = ApiErrorEvent.parseErrorResponse(responseAddressFormat);
                    }
                    if (errorResponse != null && errorResponse.getError() != null) {
                      errorMessage = errorResponse.getError()
                          .getMessage();
                    } else {
                      errorMessage = responseAddressFormat.raw().message();
                    }
                    errorTitle = "fetch ship to failed";
                  }
                  shipToFetchServerError = true;
                }
              }
            }
          }

          // Success means no failed or rejected format fetch and no failed or rejected update.
          isSuccess = !shipToFetchServerError && !updateCartServerError;
        } else {
          // A non-2xx reply to the cart list skips all updates and reports its HTTP status
          // message.
          errorTitle = "responseGetCarts was NOT successful";
          errorMessage = responseGetCarts.raw().message();
          isSuccess = false;
        }
      } else {
        errorTitle = "responseGetCarts is null";
        errorMessage = "responseGetCarts is null";
        isSuccess = false;
      }
    } else {
      // Offline, nothing is requested and the localized no-connection text serves as both title
      // and message.
      errorTitle = activity.getString(R.string.no_internet_connection);
      errorMessage = errorTitle;
      isSuccess = false;
    }

    // If the activity is null or finishing, the callback is never invoked.
    if (activity != null && !activity.isFinishing()) {
      activity.runOnUiThread(new ResponseRunnable(isSuccess, callback, responseMap, errorTitle, errorMessage));
    }
  }
}
