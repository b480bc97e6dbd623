/*
 * Shows a mixed case from the intent as a pager of its wines under a parallax header image of the
 * first wine, with add-to-cart and Google Pay buttons. Background work runs on one single-thread
 * executor: a startup action at creation, and at checkout a runnable that adds the case to the
 * cart. These tasks run one at a time, in the order they were queued. CartLoader refreshes the
 * stored carts with a blocking request. The executor is shut down when the activity is destroyed.
 */
package com.soltator.elbevik.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import actions.ActionRunnable;
import analytics.Analytics;
import app.content.CartManager;
import app.elbevik.MixedCasePagerAdapter;
import app.network.ApiManager;
import app.ui.actions2.ClickActionDispatcher;
import app.ui.actions2.MixedCaseAddToCartRunnable;
import app.ui.actions2.ParallaxBitmapTarget;
import app.ui.click.ActionClickListener;
import checkout.PaymentMethod;
import retrofit2.Response;

import soltator.web.app.R;

public class MixedCaseActivity extends BaseMixedCaseActivity {
    public static final int REQUEST_CODE = 0;
    public final String defaultTrackingSource = "Mixed case page";
    public String trackingSource;
    public MixedCase mixedCase;
    public View hintView, noticeView;
    public Dialog loadingIndicator;
    public ParallaxBitmapTarget parallaxTarget;
    public final CartLoader cartManager = new CartLoader();
    /**
     * One thread means tasks never overlap, so a checkout queued after the startup task waits for
     * it to finish.
     */
    final Executor executor = Executors.newSingleThreadExecutor();

    // Refreshes the stored carts, so the page knows whether the merchant already has one.
    public static class CartLoader {
        public void load() {
            try {
                // execute() blocks until the reply arrives, so load must run off the main thread.
                Response<List<CartBackend>> response = ApiManager.getInstance().getService().getCarts().execute();
                // Carts are stored only on a successful reply with a body. A network error is
                // swallowed, and the stored carts stay as they were.
                if (response.isSuccessful() && response.body() != null) CartManager.saveCarts(new ArrayList<>(response.body()));
            } catch (IOException ignored) {
            }
        }
    }

    public class BottlesCallback {
        /**
         * Lets code that holds the callback reach the enclosing activity.
         */
        public final MixedCaseActivity activity = MixedCaseActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixed_case);
        parallaxView = findViewById(R.id.parallax);
        progressBar = findViewById(R.id.progress);
        hintView = findViewById(R.id.hint);
        noticeView = findViewById(R.id.notice);
        loadingIndicator = new Dialog(this);
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        trackingSource = getIntent().getStringExtra("source");
        // With nothing to show, the screen closes and returns early, so no pager, image or buttons
        // are set up.
        if (mixedCase == null || mixedCase.contents == null || mixedCase.contents.isEmpty()) {
            supportFinishAfterTransition();
            return;
        }
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new MixedCasePagerAdapter(getSupportFragmentManager(), mixedCase, trackingSource,
                Analytics.AnalyticsEvent.MARKET_ACTION_BAND, (ArrayList<Serializable>) getIntent().getSerializableExtra("EXTRA_TRACKING_ARGS")));
        // Kept in a field because Picasso holds targets only weakly; a local target could be
        // collected before the image arrives.
        parallaxTarget = new ParallaxBitmapTarget(this);
        Picasso.get().load(String.valueOf(mixedCase.contents.get(0).item.vintage.image.variations.large)).into(parallaxTarget);
        findViewById(R.id.add_to_cart).setOnClickListener(new ActionClickListener(this, 26));
        findViewById(R.id.google_pay).setOnClickListener(new ClickActionDispatcher(this, 1));
        // This is the first task queued, so any later checkout runs after it.
        executor.execute(new ActionRunnable(this, 18));
    }

    @Override
    protected void onDestroy() {
        ((ExecutorService) executor).shutdown();
        super.onDestroy();
    }

    public void selectPaymentMethod(PaymentMethod method, boolean googlePay) {
        startCheckout(method, googlePay);
    }

    // Adds every bottle of the case to the merchant's cart, then opens the cart.
    public void startCheckout(PaymentMethod method, boolean googlePay) {
        // The progress is shown before queueing, because the runnable starts only after any
        // earlier task on the executor.
        progressBar.show();
        executor.execute(new MixedCaseAddToCartRunnable(this, googlePay, method));
    }
}
