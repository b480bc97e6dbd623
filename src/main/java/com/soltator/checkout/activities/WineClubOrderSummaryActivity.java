package com.soltator.checkout.activities;

import android.os.Bundle;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.List;

import app.network.ApiManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

// The summary of a wine-club sign-up: the club, its case and tier, and the payment set up for it.
public class WineClubOrderSummaryActivity extends OrderSummaryBaseActivity {
    public static final int REQUEST_CODE = 4122;
    public WineClub wineClub;
    public MixedCase mixedCase;
    public WineClubOptions clubOptions;
    public WineClubPayment payment;
    public AddressFormat checkoutInfo;
    public final PaymentDetails paymentDetails = new PaymentDetails();
    // No card network here: every confirmation is declined.
    public PaymentHelper paymentHelper = (params, clientSecret) -> {
        resetPayment();
        showError(getString(R.string.payment_declined));
    };

    public static class PaymentDetails {
        public long paymentId;
    }

    public interface PaymentHelper {
        void confirmPayment(PaymentMethodCreateParams params, String clientSecret);
    }

    public class SetupResultCallback {
        public final WineClubOrderSummaryActivity outer = WineClubOrderSummaryActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineClub = (WineClub) getIntent().getSerializableExtra("wine_club");
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        clubOptions = (WineClubOptions) getIntent().getSerializableExtra("price_tier");
        ApiManager.getInstance().getService().getWineClubsPayments().enqueue(new Callback<List<WineClubPayment>>() {
            @Override
            public void onResponse(Call<List<WineClubPayment>> call, Response<List<WineClubPayment>> response) {
                payment = response.isSuccessful() ? response.body().get(0) : null;
            }

            @Override
            public void onFailure(Call<List<WineClubPayment>> call, Throwable t) {
            }
        });
    }

    @Override
    public void showCart() {
        summaryView.setText(wineClub == null ? "" : getString(R.string.wine_club_summary, wineClub.id));
    }

    public void resetPayment() {
        payment = null;
        paymentDetails.paymentId = 0;
    }
}
