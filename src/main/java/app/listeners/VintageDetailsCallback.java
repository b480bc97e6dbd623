/*
 * A Retrofit callback that handles a vintage fetched for BuyingOptionsActivity. On a usable
 * response it stores the vintage with ImageUtils.storeVintage, then opens a WineOrderDialog on
 * host. The dialog is set up with vintageId, imageView and source. A failed call, or an unusable
 * response, shows nothing.
 */
package app.listeners;

import android.widget.ImageView;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.content.WineOrderDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// A vintage fetched for the order dialog: stored, then the dialog opens as for a stored one.
public final class VintageDetailsCallback implements Callback<VintageBackend> {
    public final BuyingOptionsActivity activity;
    public final Object state;
    public final BuyingOptionsActivity host;
    public final long vintageId;
    public final ImageView imageView;
    public final MerchantSearchSource source;

    public VintageDetailsCallback(BuyingOptionsActivity activity, Object state, BuyingOptionsActivity host, long vintageId, ImageView imageView, MerchantSearchSource source) {
        this.activity = activity;
        this.state = state;
        this.host = host;
        this.vintageId = vintageId;
        this.imageView = imageView;
        this.source = source;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        // An error status, a missing body or a host that is finishing ends here, so no dialog
        // opens over a closing screen.
        if (!response.isSuccessful() || response.body() == null || host.isFinishing()) {
            return;
        }
        // The vintage is stored before the dialog is built and shown, with false as the second
        // argument.
        ImageUtils.storeVintage(response.body(), false);
        WineOrderDialog dialog = new WineOrderDialog(host);
        // The dialog's fields are all set before show, so it opens with this vintage, image view
        // and source.
        dialog.vintageId = vintageId;
        dialog.imageView = imageView;
        dialog.source = source;
        dialog.show();
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
    }
}
