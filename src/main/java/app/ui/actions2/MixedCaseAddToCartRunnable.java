/*
 * Background task that adds every item of the activity's mixed case to the cart, with one blocking
 * Retrofit call per item, so it must not run on the main thread. Each successful response is saved
 * through CartManager and its id is kept. If any request gave a positive id, MixedCaseCartRunnable
 * is posted to the UI thread to open that cart with the chosen payment method. Whatever the
 * outcome, including an exception, MixedCaseLoadingRunnable with code 1 is posted to hide the
 * progress bar.
 */
package app.ui.actions2;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;

import analytics.Analytics;
import app.content.CartManager;
import app.account.AuthorMapper;
import app.network.ApiManager;

import checkout.PaymentMethod;

import java.util.Iterator;

import retrofit2.Response;

public final class MixedCaseAddToCartRunnable implements Runnable {
    public final MixedCaseActivity activity;
    public final boolean googlePay;
    public final PaymentMethod cart;

    public MixedCaseAddToCartRunnable(MixedCaseActivity MixedCaseActivity, boolean z, PaymentMethod paymentMethod) {
        this.activity = MixedCaseActivity;
        this.googlePay = z;
        this.cart = paymentMethod;
    }

    @Override
    public final void run() {
        MixedCaseActivity activity = this.activity;
        boolean googlePay = this.googlePay;
        PaymentMethod paymentMethod = cart;

        try {
            // The Action label is "Google Pay pressed" when googlePay is set. Otherwise it is "Add
            // to cart" if CartManager already has a cart for this merchant, and "Checkout" if not.
            // style_id comes from contents.get(0), so an empty case throws here, the catch logs
            // it, and no item is added.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Mixed case page", "Action", googlePay ? "Google Pay pressed" : CartManager.findByMerchant(activity.mixedCase.merchantId) != null ? "Add to cart" : "Checkout", "style_id", activity.mixedCase.contents.get(0).item.vintage.wine.getStyle_id(), "merchant_id", activity.mixedCase.merchantId, "total_price", activity.mixedCase.totalPrice, "average_rating", activity.mixedCase.averageRating, "qualify_free_shipping", activity.mixedCase.qualifyFreeShipping);
            // The country falls back to "us". The state preference may be null and is passed to
            // getStateCode as is.
            String string = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
            String stateCode = Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), activity.getResources());
            long noCartId = 0;
            Iterator<MixedContent> it = activity.mixedCase.contents.iterator();
            // 0 means "no cart yet". Each successful response overwrites cartId, so after the loop
            // it holds the id from the last successful request.
            long cartId = noCartId;
            while (it.hasNext()) {
                MixedContent mixedContent = it.next();
                // Each request sends the price id, the large image URL, the vintage id and the
                // quantity. The tracking source falls back to defaultTrackingSource when
                // trackingSource is null.
                Response<CartBackend> response = ApiManager.getInstance().getSoltatorGoRestInterface().addItemToCart(new PostCartBody(mixedContent.item.price.id, mixedContent.item.vintage.image.variations.large.toString(), mixedContent.item.vintage.getId(), mixedContent.quantity), string, stateCode, AuthorMapper.getAuthor(), activity.trackingSource == null ? activity.defaultTrackingSource : activity.trackingSource).execute();
                if (response.isSuccessful()) {
                    CartBackend cartBackend = (CartBackend) response.body();
                    CartManager.saveCart(cartBackend);
                    // A non-numeric id makes parseLong throw, which jumps to the catch. Items
                    // already added stay in the cart, but the cart screen is not opened.
                    cartId = Long.parseLong(cartBackend.id);
                } else {
                    Log.w("MixedCaseActivity", "Not added...");
                }
            }
            // Only a positive id opens the cart. If every request failed, the loading runnable in
            // finally is the only UI change.
            if (cartId > noCartId) {
                activity.runOnUiThread(new MixedCaseCartRunnable(activity, cartId, paymentMethod));
            }
        } catch (Exception e) {
            Log.e("MixedCaseActivity", "Exception: " + e);
        } finally {
            // This runs in finally, so the progress bar is hidden on success, on partial failure
            // and on exception.
            activity.progressBar.post(new MixedCaseLoadingRunnable(activity, 1));
        }
    }
}
