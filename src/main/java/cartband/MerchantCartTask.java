package cartband;

import java.io.IOException;

import app.content.CartManager;
import app.database.DaoSession;
import app.market.band.MerchantCartBand;
import callback.BandCallback;

// Points the cart band at the merchant and its cart, then has it load its wines for the callback.
public class MerchantCartTask implements Runnable {
    public final MerchantCartBand band;
    public final long merchantId;
    public final BandCallback callback;

    public MerchantCartTask(MerchantCartBand band, long merchantId, BandCallback callback) {
        this.band = band;
        this.merchantId = merchantId;
        this.callback = callback;
    }

    @Override
    public void run() {
        band.merchantId = merchantId;
        band.merchant = DaoSession.getMerchantDao().load(merchantId);
        band.cart = CartManager.findByMerchant(merchantId);
        try {
            band.loadWines(callback);
        } catch (IOException e) {
            callback.onError();
        }
    }
}
