/*
 * Holds the checkout quantity picker's live data, typed as Object, plus the shipping destination
 * that subtotal requests need. loadSubtotal marks subtotalStatus RUNNING and sends the request
 * with the current shippingCountry and shippingState. It hands the reply to SubtotalCallback,
 * which fills volumeData, cartItemData, maxBottlesData, errorData and the status. The other
 * callbacks fill the price and cart fields.
 */
package checkout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.Subtotal;

import app.network.ApiManager;
import retrofit2.Call;
import status.LoadStatus;

/**
 * State of the quantity picker: each request has a status and a result, which the callbacks post.
 */
public class CheckoutViewModel extends ViewModel {
    public final MutableLiveData<Object> volumeData = new MutableLiveData<>();
    public final MutableLiveData<Object> subtotal = new MutableLiveData<>();
    public final MutableLiveData<Object> subtotalStatus = new MutableLiveData<>();
    public final MutableLiveData<Object> maxBottlesData = new MutableLiveData<>();
    public final MutableLiveData<Object> errorData = new MutableLiveData<>();
    public final MutableLiveData<Object> cartItemData = new MutableLiveData<>();
    public final MutableLiveData<Object> checkoutPrices = new MutableLiveData<>();
    public final MutableLiveData<Object> checkoutPricesStatus = new MutableLiveData<>();
    public final MutableLiveData<Object> cartResponse = new MutableLiveData<>();
    public final MutableLiveData<Object> addToCartStatus = new MutableLiveData<>();
    public final MutableLiveData<Object> cartError = new MutableLiveData<>();
    /**
     * Read when loadSubtotal builds its request, so these must be set before it is called.
     */
    public String shippingCountry;
    public String shippingState;
    public Long vintageId;
    /**
     * Replaced on each loadSubtotal call. Cancelling it leaves the status as it stands, because
     * SubtotalCallback posts nothing for a cancelled call.
     */
    public Call<Subtotal> subtotalCall;

    public void loadSubtotal(Long priceId, Integer bottles, Integer savedBottles) {
        // Uses setValue, not postValue, so RUNNING shows at once; this means loadSubtotal must be
        // called on the main thread.
        subtotalStatus.setValue(LoadStatus.RUNNING);
        subtotalCall = ApiManager.getInstance().getService().subtotal(priceId, bottles, savedBottles, shippingCountry, shippingState);
        subtotalCall.enqueue(new SubtotalCallback(this));
    }
}
