/*
 * Manages an active club subscription. It starts from the club and subscription passed in the
 * intent and closes when either is missing. SubscriptionView.bind is the one place that pushes a
 * new subscription to the text, both presenters, the management fragment and the previous-box
 * list. Reloads run on single-thread executors through ActionRunnable code 18, and any result from
 * selectionLauncher triggers one. Two results come back through onActivityResult: a new card,
 * which goes to a background ActionRunnable and then Stripe's setup-intent confirmation, and a
 * reason, which is sent with a cancel or skip request.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.PaymentOptionsActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.StripeIntent;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;
import app.billing.BillingForm;
import app.content.MessageUtil;
import app.elbevik.SubscriptionManagementAdapter;
import app.elbevik.WineClubListener;
import app.listeners.MenuActionListener;
import app.network.ApiManager;
import app.screens.SubscriptionActionsPresenter;
import app.screens.SubscriptionPresenter;
import app.screens.SubscriptionSelectionPresenter;
import app.screens.WineClubManagementFragment;
import app.screens.WineClubManagementHolder;
import app.screens.WineClubMixedCaseAdapter;
import app.tasks.ActionRunnable;
import app.ui.actions2.ShipmentsCallback;
import app.ui.actions2.SubscriptionManagementCallback;
import app.ui.actions2.SubscriptionUpdateCallback;
import app.ui.actions2.WineClubCancelCallback;

import soltator.web.app.R;

public class WineClubSubscriptionManagementActivity extends BaseActivity implements SubscriptionManagementAdapter.Listener, WineClubListener.ActionListener {
    public static final int REQUEST_CODE = 0;
    /**
     * This field is static, so every instance shares it, and submitBillingForm sets it as the
     * result; its default is RESULT_OK.
     */
    public static int resultCode = RESULT_OK;
    public long clubId;
    public WineClub club;
    /**
     * club and wineClub are set to the same object in onCreate, and subscription and
     * subscriptionInfo are always set together in bind.
     */
    public WineClub wineClub;
    public WineClubSubscriptionInfo subscription;
    public WineClubSubscriptionInfo subscriptionInfo;
    public Shipments shipments;
    public PurchaseOrderBody purchaseOrder;
    public WineClubPayment payment;
    public String selectedReasonId;
    public String reasonComment;
    public String reasonOption;
    /**
     * Decides in onActivityResult whether a picked reason cancels the subscription; any other
     * value, including null, leads to a skip.
     */
    public ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType;
    // One progress bar serves every loading state of the screen.
    public ContentLoadingProgressBar loadingIndicator, loadingDialog, loadingView, progressView;
    public TextView textView;
    /**
     * infoView is the same object as subscriptionView.
     */
    public final SubscriptionView subscriptionView = new SubscriptionView(), infoView = subscriptionView;
    /**
     * Holds an adapter only when the subscription has a previous box; otherwise bind skips the
     * list.
     */
    public final RecyclerHolder recyclerHolder = new RecyclerHolder();
    // The card's billing details are the name and address the address format was prefilled with
    public final CardFormatter cardFormatter = (format, form) -> format.prefill == null || format.prefill.billing == null
            ? new PaymentMethod.BillingDetails(null, null) : new PaymentMethod.BillingDetails(format.prefill.billing.customer, format.prefill.billing.address);
    // Stripe confirms the new card for the setup intent; a confirmed one goes to the subscription, a refused one is shown.
    public final WineClubOrderSummaryActivity.PaymentHelper paymentHandler = (params, clientSecret) ->
            new Stripe().confirmSetupIntent(params, clientSecret, new ApiResultCallback<SetupIntentResult>() {
                @Override
                public void onSuccess(SetupIntentResult result) {
                    if (result.getIntent().getStatus() == StripeIntent.Status.Succeeded) {
                        // The answer's body isn't read: SubscriptionUpdateCallback reloads the subscription
                        ApiManager.getInstance().getApi().updateWineClubSubscription(club.id, subscriptionInfo.id,
                                new WineClubBody(0, result.getIntent().getId(), null, null, null))
                                .enqueue((retrofit2.Callback) new SubscriptionUpdateCallback(WineClubSubscriptionManagementActivity.this));
                    } else {
                        // A refused intent is sent through onError, so it hides the progress and
                        // shows a message the same way as a failure: the last setup error's
                        // message, or the generic error string when there is none.
                        onError(new Exception(result.getIntent().getLastSetupError() == null
                                ? getString(R.string.error)
                                : result.getIntent().getLastSetupError().getMessage()));
                    }
                }

                @Override
                public void onError(Exception e) {
                    // runOnUiThread makes the view calls on the main thread, whatever thread the
                    // callback arrives on.
                    runOnUiThread(() -> {
                        loadingIndicator.hide();
                        MessageUtil.showMessage(WineClubSubscriptionManagementActivity.this, e.getMessage());
                    });
                }
            });
    public SubscriptionPresenter selectionPresenter, actionsPresenter;
    public WineClubManagementFragment managementFragment;
    public final ActivityResultLauncher<Intent> selectionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleClick());

    public interface CardFormatter {
        PaymentMethod.BillingDetails format(AddressFormat format, BillingForm form);
    }

    public static class RecyclerHolder {
        public BaseAdapter2<?> adapter;
    }

    public class SubscriptionView {
        /**
         * Must run after onCreate has set textView and both presenters, or it fails. Without a
         * next box, the third line of text is empty.
         */
        public void bind(WineClubSubscriptionInfo info) {
            subscription = subscriptionInfo = info;
            loadingIndicator.hide();
            textView.setText(club.id + "\n" + info.status + "\n" + (info.boxNext == null ? "" : info.boxNext.status));
            selectionPresenter.bind(info);
            actionsPresenter.bind(info);
            if (managementFragment != null) managementFragment.bind(info);
            if (recyclerHolder.adapter != null) {
                ((WineClubMixedCaseAdapter) recyclerHolder.adapter).subscriptionInfo = info;
                recyclerHolder.adapter.refresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_subscription_management);
        textView = findViewById(R.id.text);
        // A single bar is made and added centred over the content at wrap-content size; the four
        // names are aliases, so showing or hiding one affects all of them.
        loadingIndicator = loadingDialog = loadingView = progressView = new ContentLoadingProgressBar(this);
        addContentView(loadingIndicator, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        club = wineClub = (WineClub) getIntent().getSerializableExtra("wine_club");
        WineClubSubscriptionInfo info = (WineClubSubscriptionInfo) getIntent().getSerializableExtra("wine_club_subscription_info");
        // Both extras are required, and the return keeps the rest of onCreate from dereferencing
        // them.
        if (club == null || info == null) {
            supportFinishAfterTransition();
            return;
        }
        clubId = club.id;
        subscriptionInfo = info;
        View root = findViewById(android.R.id.content);
        selectionPresenter = new SubscriptionSelectionPresenter(this, root);
        actionsPresenter = new SubscriptionActionsPresenter(this, root);
        // The holder is created for its work on the activity and text view; the instance is not
        // kept.
        new WineClubManagementHolder(this, textView);
        // The last box, once it has shipped, with its tracking when the club has shipments for it
        if (info.boxPrevious != null) {
            WrapperAdapter boxes = new WrapperAdapter();
            WineClubMixedCaseAdapter box = new WineClubMixedCaseAdapter(boxes, this, this);
            box.clubId = clubId;
            box.subscriptionInfo = info;
            box.subtitle = getString(R.string.on_their_way_to_you);
            boxes.sections.add(box);
            recyclerHolder.adapter = box;
            RecyclerView list = findViewById(R.id.boxes);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(boxes);
        }
        // Shipments are requested for every subscription, whether or not it has a previous box.
        ApiManager.getInstance().getApi().getShipments(clubId, info.id).enqueue(new ShipmentsCallback(this));
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before bind runs a few lines later. After
            // recreation, the restored fragment is found by its container id instead of being
            // added twice.
            managementFragment = new WineClubManagementFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.management_container, managementFragment).commitNow();
        } else {
            managementFragment = (WineClubManagementFragment) getSupportFragmentManager().findFragmentById(R.id.management_container);
        }
        subscriptionView.bind(info);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.wine_club_faq).setOnMenuItemClickListener(new MenuActionListener(this, 1));
        // Returning true makes the menu show, with one FAQ item handled by MenuActionListener code
        // 1.
        return true;
    }

    public boolean hasShipments() {
        // A null object, a null list and an empty list all count as no shipments.
        return shipments != null && shipments.shipments != null && !shipments.shipments.isEmpty();
    }

    public boolean canTrackOrder() {
        return hasShipments();
    }

    // Reloads the subscription; a missing one closes the screen.
    public void handleClick() {
        loadingIndicator.show();
        // Each call makes its own executor, and shutdown lets the queued task finish before the
        // thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ActionRunnable(this, 18));
        executor.shutdown();
    }

    public void handleButtonClick() {
        handleClick();
    }

    // A new card goes to the club's payment set-up; a reason picked for cancelling or skipping goes to the club with
    // the request it explains.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PaymentOptionsActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            loadingIndicator.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The intent and its billing_form extra are passed to ActionRunnable code 6; the data
            // null check above keeps getSerializableExtra from failing.
            executor.execute(new app.background.ActionRunnable(this, data, data.getSerializableExtra("billing_form"), 6));
            executor.shutdown();
            return;
        }
        // Only an OK result with data for request 9006 carries a reason; everything else is
        // ignored.
        if (requestCode != 9006 || resultCode != RESULT_OK || data == null) return;
        // The reason extra must be present, since its fields are read right away.
        WineClubReason reason = (WineClubReason) data.getSerializableExtra("WINE_CLUB_SELECTED_REASON");
        selectedReasonId = reason.id;
        reasonOption = reason.text;
        HashMap<String, String> body = new HashMap<>();
        body.put("reason_id", selectedReasonId);
        // The comment may be null; HashMap accepts null values, so the key is still sent.
        body.put("comment", reasonComment);
        // Calling equals on the constant keeps a null reasonType from throwing; null goes to the
        // skip branch.
        if (ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL.equals(reasonType)) {
            loadingView.show();
            ApiManager.getInstance().getApi().cancelWineClubSubscription(club.id, subscriptionInfo.id, body).enqueue(new WineClubCancelCallback(this));
        } else if (subscriptionInfo.boxNext != null) {
            loadingIndicator.show();
            ApiManager.getInstance().getApi().skipBox(subscriptionInfo.boxNext.id, body).enqueue(new SubscriptionManagementCallback(this));
        }
    }

    public void submitBillingForm(BillingForm form) {
        // The finish runs on the main thread, whatever thread calls this; the form argument is not
        // used.
        runOnUiThread(() -> {
            setResult(resultCode);
            supportFinishAfterTransition();
        });
    }
}
