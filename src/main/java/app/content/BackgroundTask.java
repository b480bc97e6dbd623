/*
 * Runs one of two jobs chosen by $r8$classId, reading its inputs from six untyped fields that are
 * cast to that job's types. For any nonzero id it loads a user vintage, a label scan and a vintage
 * from the local database and posts them, with review state and rating, into a
 * ReviewActionsViewModel. If no user vintage was loaded by id, it falls back to the current user's
 * vintage for that label scan. For id 0 it pushes cart changes to the server, asking first for the
 * address format of the cart's shipping country, and reports the result to a callback on the
 * activity's UI thread. run() blocks on database reads and on synchronous Retrofit calls.
 */
package app.content;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.app.Activity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import soltator.web.app.R;

import app.network.ApiManager;
import app.viewmodels.ReviewActionsViewModel;
import app.background.DispatchRunnable;
import app.config.AppFlags;
import app.database.DaoSession;
import api.ApiErrorEvent;

import java.io.IOException;

public final  class BackgroundTask implements Runnable {

    /**
     * Selects the job: 0 runs the cart update and any other value runs the review load.
     */
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;
    public final Object f$3;
    public final Object f$4;
    public final Object f$5;

    /**
     * Arguments map in order onto f$0..f$5, and run() casts them to the chosen job's types, so a
     * wrong order or type throws ClassCastException in run().
     */
    public /* synthetic */ BackgroundTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
        this.f$3 = obj4;
        this.f$4 = obj5;
        this.f$5 = obj6;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        // z is the success flag and str the message handed to CartResultRunnable; they start as
        // success with no message and change only on the offline and no-response paths.
        boolean z = true;
        String str = null;
        if (i != 0) {
            ReviewActionsViewModel viewModel = (ReviewActionsViewModel) this.f$0;
            Long userVintageId = (Long) this.f$1;
            Long labelScanId = (Long) this.f$2;
            Long vintageId = (Long) this.f$3;
            Float rating = (Float) this.f$4;
            // Unboxing means a null f$5 throws NullPointerException.
            boolean newReview = (Boolean) this.f$5;
            UserVintage userVintage = null;
            // A null or non-positive id skips the load, so userVintage stays null and the
            // label-scan lookup below can fill it.
            if (userVintageId != null && userVintageId > 0L) {
                userVintage = DaoSession.getUserVintageDao().load(userVintageId);
                viewModel.userVintage.postValue(userVintage);
            }
            if (labelScanId != null) {
                LabelScan labelScan = DaoSession.getLabelScanDao().load(labelScanId);
                viewModel.labelScan.postValue(labelScan);
                if (userVintage == null && labelScan != null) {
                    // Fall back to the user's vintage for this label scan
                    QueryBuilder queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
                    queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                            new WhereCondition[]{UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())});
                    // With limit(1), unique() returns a single row even when several vintages
                    // point at the same label.
                    queryBuilder.limit(1);
                    userVintage = (UserVintage) queryBuilder.unique();
                    // This is posted even when the query finds nothing, so observers receive null.
                    viewModel.userVintage.postValue(userVintage);
                }
            }
            viewModel.newReview = newReview;
            if (userVintage != null) {
                viewModel.place.postValue(userVintage.getPlace());
                viewModel.localPrice.postValue(userVintage.getLocal_price());
                // A stored review counts only for an existing review; when newReview is true,
                // hasReview is false even if a local review exists.
                if (!newReview && userVintage.getLocal_review() != null) {
                    viewModel.hasReview.postValue(Boolean.TRUE);
                    viewModel.note.postValue(userVintage.getLocal_review().getNote());
                } else {
                    viewModel.hasReview.postValue(Boolean.FALSE);
                }
            } else {
                viewModel.hasReview.postValue(Boolean.FALSE);
            }
            if (vintageId != null && vintageId > 0L) {
                viewModel.vintage.postValue(DaoSession.getVintageDao().load(vintageId));
            }
            // The rating is posted as given, including null.
            viewModel.rating.postValue(rating);
            return;
        }
        CartBackend cart = (CartBackend) this.f$0;
        String fields = (String) this.f$1;
        String payments = (String) this.f$2;
        String shippingForFields = (String) this.f$3;
        Activity activity = (Activity) this.f$4;
        CartManager.CartCallback callback2 = (CartManager.CartCallback) this.f$5;
        if (AppFlags.isOnline()) {
            retrofit2.Response<AddressFormat> addressFormatResponse = null;
            try {
                // An IOException leaves the response null, which makes shipTo false below.
                addressFormatResponse = ApiManager.getInstance().getService().getAddressFormat(cart.shipping_country).execute();
            } catch (IOException unused) {
            }
            // The shipping fields are sent only if the request succeeded with a body and
            // ShipToHelper.hasShipTo accepts its ship_to; otherwise that argument is null.
            boolean shipTo = addressFormatResponse != null && addressFormatResponse.isSuccessful() && addressFormatResponse.body() != null && ShipToHelper.hasShipTo(addressFormatResponse.body().ship_to);
            // The coupon code is included only when the cart has a coupon_discount.
            PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null, fields, payments, cart.ice_pack, shipTo ? shippingForFields : null, null, null);
            retrofit2.Response<CartBackend> response = null;
            try {
                // An IOException here leaves response null, which is reported as failure with no
                // message.
                response = ApiManager.getInstance().getService().updateCart(cart.id, body).execute();
            } catch (IOException unused2) {
            }
            if (response != null) {
                if (!response.isSuccessful()) {
                    if (activity != null && !activity.isFinishing()) {
                        ErrorResponse error = null;
                        if (response.errorBody() != null) {
                            error = ApiErrorEvent.parseErrorResponse(response);
                        }
                        // The message comes from the parsed error body when it carries an error,
                        // and otherwise from the HTTP status message of the raw response.
                        String message = (error == null || error.getError() == null) ? response.raw().message() : error.getError().getMessage();
                        activity.runOnUiThread(new DispatchRunnable(callback2, message, 6));
                    }
                    // A server error is reported only through DispatchRunnable and returns before
                    // CartResultRunnable, so the callback gets one result.
                    return;
                }
                // On success the stored cart is replaced with the server's version of it.
                CartManager.setCart(response.body());
            } else {
                z = false;
            }
        } else {
            str = activity.getString(R.string.no_internet_connection);
            z = false;
        }
        // The result is delivered only while the activity is alive: success gives true with a null
        // message, offline gives false with the no-connection text, and no response gives false
        // with a null message.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new CartResultRunnable(z, callback2, str, str));
        }
    }
}
