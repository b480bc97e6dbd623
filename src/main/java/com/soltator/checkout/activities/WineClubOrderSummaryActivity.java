/*
 * Sign-up screen for a wine club. The club, mixed case and price tier arrive as intent extras, and
 * onCreate starts two network loads: the club payment and the address format for the user's
 * country. placeOrder will not continue until both have arrived, requesting the missing one again,
 * and then opens PaymentOptionsActivity. The billing form that comes back is written into the
 * format's prefill, and the card parameters go to dispatch action 9. Stripe's reply reaches
 * SetupResultCallback, and its failure paths call resetPayment so that a new payment is loaded
 * before the next try.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.List;

import app.billing.BillingForm;
import app.dispatch.DispatchRunnable2;
import app.network.ApiManager;
import soltator.dispatch.TaskRunnable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

// The summary of a wine-club sign-up: the club, its case and tier, and the card set up for it.
public class WineClubOrderSummaryActivity extends OrderSummaryBaseActivity {
    /**
     * Request code this screen sends to PaymentOptionsActivity and checks in onActivityResult.
     */
    public static final int REQUEST_CODE = 4122;
    public WineClub wineClub;
    public MixedCase mixedCase;
    public WineClubOptions clubOptions;
    public WineClubPayment payment;
    /**
     * Stays null until the format response arrives. placeOrder waits for it because
     * onActivityResult writes into its prefill.
     */
    public AddressFormat checkoutInfo;
    /**
     * Set only after the format request fails, and holds a re-send of that call. placeOrder runs
     * it once and clears it.
     */
    private Runnable addressRetry;
    /**
     * paymentId is set back to 0 whenever resetPayment drops the payment.
     */
    public final PaymentDetails paymentDetails = new PaymentDetails();
    // Stripe confirms the card for the club's setup intent and answers through SetupResultCallback.
    public PaymentHelper paymentHelper = (params, clientSecret) ->
            new Stripe().confirmSetupIntent(params, clientSecret, new SetupResultCallback());

    public static class PaymentDetails {
        public long paymentId;
    }

    /**
     * Confirms card parameters against a client secret. The field's default sends them to Stripe
     * as a setup intent.
     */
    public interface PaymentHelper {
        void confirmPayment(PaymentMethodCreateParams params, String clientSecret);
    }

    public class SetupResultCallback implements ApiResultCallback<SetupIntentResult> {
        /**
         * Gives WineClubSubscribeCallback, which is built from this listener, a way to reach the
         * activity.
         */
        public final WineClubOrderSummaryActivity outer = WineClubOrderSummaryActivity.this;

        @Override
        public void onSuccess(SetupIntentResult result) {
            // The result is passed to task 12 and run on the UI thread.
            runOnUiThread(new TaskRunnable(this, result, 12));
        }

        @Override
        public void onError(Exception e) {
            // On the UI thread, the payment is dropped and reloaded so the next try has a new one,
            // and then Stripe's message is shown.
            runOnUiThread(() -> {
                resetPayment();
                showError(e.getMessage());
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineClub = (WineClub) getIntent().getSerializableExtra("wine_club");
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        clubOptions = (WineClubOptions) getIntent().getSerializableExtra("price_tier");
        // Called again now that the extras are read. The base onCreate already called it while
        // wineClub was still null, which left the text blank.
        showCart();
        loadPayment();
        // The address format of the user's country: the addresses entered are kept in its prefill
        ApiManager.getInstance().getService().getAddressFormat(ApiManager.getCountryCode()).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                // An unsuccessful status gives a null body, which leaves checkoutInfo null without
                // setting addressRetry.
                checkoutInfo = response.body();
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                // The call is cloned because a Retrofit call runs only once. The retry waits until
                // placeOrder runs it.
                addressRetry = () -> call.clone().enqueue(this);
            }
        });
    }

    // The setup intent the card is confirmed for.
    public void loadPayment() {
        ApiManager.getInstance().getService().getWineClubsPayments().enqueue(new Callback<List<WineClubPayment>>() {
            @Override
            public void onResponse(Call<List<WineClubPayment>> call, Response<List<WineClubPayment>> response) {
                // Only the first payment in the list is kept. An error status clears payment, so
                // placeOrder loads it again.
                payment = response.isSuccessful() ? response.body().get(0) : null;
            }

            // A failure leaves payment unchanged, and placeOrder calls loadPayment again while it
            // is null.
            @Override
            public void onFailure(Call<List<WineClubPayment>> call, Throwable t) {
            }
        });
    }

    @Override
    public void showCart() {
        // This is also reached from the base onCreate before the extras are read, while wineClub
        // is null.
        if (wineClub == null) {
            summaryView.setText("");
            return;
        }
        // The club, the tier picked and the wines of its box
        StringBuilder text = new StringBuilder(getString(R.string.wine_club_summary, wineClub.id));
        // The tier line shows its position and discount, and a null discount is shown as 0.
        if (clubOptions != null)
            text.append('\n').append(getString(R.string.wine_club_option, clubOptions.position,
                    clubOptions.discountPercentage == null ? 0 : clubOptions.discountPercentage));
        // Each wine adds a line of its quantity, " x ", the wine's name, a space and the vintage
        // year.
        if (mixedCase != null && mixedCase.contents != null)
            for (MixedContent content : mixedCase.contents)
                text.append('\n').append(content.quantity).append(" x ").append(content.item.vintage.wine.getName())
                        .append(' ').append(content.item.vintage.getYear());
        summaryView.setText(text);
    }

    // Signing up asks for the card first.
    @Override
    public void placeOrder() {
        // Both loads must have arrived. A missing payment is always requested again, but the
        // address format only when an earlier failure left a retry. Either way the user sees an
        // error and has to tap again.
        if (checkoutInfo == null || payment == null) {
            if (checkoutInfo == null && addressRetry != null) {
                // The retry is cleared before it runs, so a second tap cannot send it twice, and a
                // new failure stores a new one.
                Runnable retry = addressRetry;
                addressRetry = null;
                retry.run();
            }
            if (payment == null) loadPayment();
            showError(getString(R.string.error));
            return;
        }
        startActivityForResult(new Intent(this, PaymentOptionsActivity.class), REQUEST_CODE);
    }

    // The card's billing address is also where the box goes, unless the format already prefills one.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK || data == null) return;
        BillingForm form = (BillingForm) data.getSerializableExtra("billing_form");
        // checkoutInfo is non-null here because placeOrder opens the card screen only after it
        // loads. The prefill and its billing and shipping parts are created when absent, so the
        // writes below always have a target.
        if (checkoutInfo.prefill == null) checkoutInfo.prefill = new Prefill();
        if (checkoutInfo.prefill.billing == null) checkoutInfo.prefill.billing = new PrefillBase();
        if (checkoutInfo.prefill.shipping == null) checkoutInfo.prefill.shipping = new PrefillBase();
        checkoutInfo.prefill.billing.address = form.billingAddress;
        checkoutInfo.prefill.billing.customer = form.customerName;
        // Shipping is given the billing map itself only when the format has no shipping address,
        // and both then refer to one map.
        if (checkoutInfo.prefill.shipping.address == null) checkoutInfo.prefill.shipping.address = form.billingAddress;
        PaymentMethodCreateParams params = PaymentMethodCreateParams.create(data.getParcelableExtra("card"),
                new PaymentMethod.BillingDetails(form.customerName, form.billingAddress));
        // The card parameters go to dispatch action 9, which runs directly on this thread.
        new DispatchRunnable2(this, params, 9).run();
    }

    // A refused card needs a new setup intent for the next try.
    public void resetPayment() {
        // Clearing payment before the reload makes placeOrder refuse until the new one arrives.
        payment = null;
        paymentDetails.paymentId = 0;
        loadPayment();
    }
}
