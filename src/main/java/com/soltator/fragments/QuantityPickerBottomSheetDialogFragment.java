/*
 * A bottom sheet where the user picks how many bottles to buy at one checkout price. The server
 * quotes a subtotal for each count, and the chosen selection is posted to a cart. The newInstance
 * family of factories packs ids and optional backend objects into the fragment arguments. onCreate
 * unpacks them, settles the shipping country and state and a checkout price, and connects
 * CheckoutViewModel LiveData to observers. setupDialog inflates the layout and either fetches
 * checkout prices or requests a subtotal straight away. The plus and minus buttons drive
 * changeQuantity, bindSubtotal renders each server answer, and the static addToCart and
 * startUpsellingActivity helpers finish the purchase flow.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import actions.ActionRunnable;

import analytics.Analytics;

import checkout.AddToCartCallback;
import checkout.CheckoutPricesCallback;
import checkout.CheckoutViewModel;
import checkout.SubtotalCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.Subtotal;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import soltator.web.app.R;
import com.soltator.views.databinding.QuantityPickerBottomSheetBinding;

import app.config.AppFlags;

import app.database.DaoSession;

import app.listeners.ReloadCallback;

import market.MarketManager;

import feed.MarketCardType;

import retrofit2.Call;

import app.listeners2.CartAddObserver;
import app.listeners2.CheckoutPricesObserver;
import app.listeners2.FailureOrRunningObserver;
import app.listeners2.QuantityPickerClickListener;

import sources.SourceNames;

import status.LoadStatus;

import app.network.ApiManager;
import app.content.FeatureKey;
import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.content.ShareHelper;
import utils.SmartOrderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class QuantityPickerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public String sourceString;
    /**
     * The bottle count in effect before the last change. It is written by both bindSubtotal and
     * changeQuantity, and stays null until one of them runs.
     */
    public Integer previousCount;
    /**
     * The current bottle count. It can be seeded from the "bottle_count" argument in
     * requestSubtotal and is then replaced by the server's value in bindSubtotal, so the server
     * decides the final count.
     */
    public int bottleCount;
    /**
     * Lower bound copied from the last Subtotal. It stays 0 until the first bindSubtotal, so early
     * decrements are only checked against 0.
     */
    public int minimumBottleCount;
    /**
     * Step applied per plus or minus press; changeQuantity adds quantity * increment to
     * bottleCount. With increment 6, one press of minus from 12 gives 6.
     */
    public int increment=1;
    public CartBackend cartBackend;
    public CartItemBackend cartItemBackend;
    public Long merchantId;
    public CheckoutViewModel viewModel;
    public QuantityPickerBottomSheetBinding binding;
    public CheckoutPriceBackend checkoutPrice = null;
    /**
     * Subtotals keyed by bottle count. changeQuantity binds a hit directly instead of asking the
     * server; SparseArray.get returns null for a missing count, which counts as a miss.
     */
    public final SparseArray<Subtotal> subtotalCache = new SparseArray<>();
    /**
     * Integer.MAX_VALUE means no upper limit until something assigns a smaller one.
     */
    public int maxBottles = Integer.MAX_VALUE;
    public String errorText;
    public String shippingState;
    public String shippingCountry;
    public QuantityCallbacks callbacks;
    public Volume volume;
    public BottomSheetBehavior bottomSheetBehavior;
    public MarketCardType merchandizingBandViewType;
    public long vintageId;
    public String pendingMessage;
    public static final int UNSET_INT = 0;
    public MerchantSearchSource fromScreen;

    /**
     * Refreshes the host, opens the upselling screen with a slide-up transition, and then always
     * closes the caller. A dialog fragment is dismissed; without one, the activity is finished.
     * Any exception from the launch is swallowed, so closing still happens when startActivity
     * fails.
     */
    public static void startUpsellingActivity(final Intent upsellingIntent, final Activity activity, DialogFragment fragment,
                                        boolean isNewShoppingCart) {
        try {
            if(activity != null && !activity.isFinishing()) {
                // The host is compared by simple class name, so an upselling activity that
                // launches another upsell does not reload itself first.
                if(activity instanceof ReloadCallback && !"UpsellingActivity".equals(activity.getClass().getSimpleName())){
                    ((ReloadCallback)activity).onRefresh();
                }
                upsellingIntent.putExtra("ARG_OFFER_MERCHANT",isNewShoppingCart);
                activity.startActivity(upsellingIntent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        } catch (Exception ignored) { }
        // Runs after the try block whether or not the launch succeeded, or whether the activity
        // was already finishing.
        if (fragment != null) {
            fragment.dismiss();
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Posts one cart line built from cartSelection. It first logs analytics, then resolves an
     * image URL, then registers the view-model observers, and only then enqueues the request. A
     * fragment, when given, takes priority over the activity as both ViewModel store and lifecycle
     * owner. While offline, or with no host at all, a toast is shown and nothing is sent.
     */
    public static void addToCart(
        final AppCompatActivity activity,
        final DialogFragment fragment,
        final View parent,
        final Button addToCartButton,
        final CartSelection cartSelection
    ) {
        // Analytics arguments go in as alternating key and value entries: "Merchant id" and the
        // id, then "smart_order_score" and the score only when the view type has one.
        ArrayList params = com.google.android.gms.internal.mlkit_common.SmallHelpers.listOf("Merchant id");
        params.add(cartSelection.merchantId);
        MarketCardType viewType = cartSelection.viewType;
        if (viewType != null) {
            Float value = SmartOrderUtils.getScore(viewType);
            if (value != null) {
                params.add("smart_order_score");
                params.add(value);
            }
        }
        Analytics.getInstance()
            .track(Analytics.AnalyticsEvent.QUANTITY_PICKER_BUTTON_ADD_TO_CART,
                (Serializable[]) params.toArray(new Serializable[0]));
        Vintage vintage = DaoSession.getVintageDao().load(cartSelection.priceId);
        String tempImageUrl = null;
        // A non-empty priceCurrency value is used as the image URL as it stands. Otherwise the URI
        // comes from the locally stored Vintage, and imageUrl stays null when neither source
        // yields one.
        if (!TextUtils.isEmpty(cartSelection.priceCurrency)) {
            tempImageUrl = cartSelection.priceCurrency;
        } else {
            Uri uri = ImageUtils.getImageUri(vintage);
            if (uri != null) {
                tempImageUrl = uri.toString();
            }
        }
        final String imageUrl = tempImageUrl;
        // cartSelection.checkoutPrice must be non-null, because its id is read unconditionally to
        // build the request body.
        final PostCartBody postCartBody = new PostCartBody(cartSelection.checkoutPrice.id, imageUrl,
            cartSelection.priceId,cartSelection.quantity);

        if (AppFlags.isOnline() && (activity != null || fragment != null)) {
            // With a fragment, the ViewModel is scoped to the dialog and is cleared when it goes
            // away; otherwise it lives as long as the activity.
            ViewModelStoreOwner owner = fragment != null ? fragment : activity;
            Objects.requireNonNull(ShareHelper.getInstance());
            CheckoutViewModel viewModel = new ViewModelProvider(owner).get(CheckoutViewModel.class);

            // The observers are attached before the request is enqueued, so the response, status
            // and error updates have listeners when AddToCartCallback writes them into the view
            // model.
            viewModel.cartResponse.observe(fragment != null ? fragment : activity, new CartAddObserver(fragment, cartSelection, activity, postCartBody));
            viewModel.addToCartStatus.observe(fragment != null ? fragment : activity, new com.stripe.android.paymentsheet.AddToCartStatusObserver(parent, addToCartButton, 3));
            viewModel.cartError.observe(fragment != null ? fragment : activity, new com.stripe.android.googlepaylauncher.CartErrorObserver(fragment, activity, 2));

            // Only send the request while the host is still alive
            if ((activity == null || activity.isFinishing()) && (fragment == null || fragment.isDetached())) {
                return;
            }
            // addToCartStatus is handed to start together with RUNNING before the call goes out.
            // The callback receives the same view model so it can publish the outcome to the
            // observers registered above.
            androidx.appcompat.widget.ApiRequests.start(viewModel.addToCartStatus, LoadStatus.RUNNING).addItemToCart(postCartBody, cartSelection.sourceString,
                cartSelection.screenName, cartSelection.merchantName, cartSelection.shoppingCartId).enqueue(new AddToCartCallback(viewModel));
        } else {
            CoreApplication.showToast(R.string.no_internet_connection);
        }
    }

    /**
     * setupDialog only consults these callbacks if they are assigned before the dialog is set up.
     * A null callbacks keeps the add-to-cart button visible and the change button in its layout
     * default.
     */
    public interface QuantityCallbacks {
    	void onItemSelected(CartItemBackend cartItemBackend, CheckoutPriceBackend checkoutPrice, int quantity);
    	boolean shouldHideAddToCart();
        boolean canChangeQuantity();
    }

    /**
     * Accepts the remotely configured default only in the range 1 to 3 and returns null otherwise.
     * For example, 2 gives 2, while 0 or 5 give null, so the subtotal request is made without a
     * saved count.
     */
    public final Integer getSavedBottleCount() {
        int userDefaultCount = ApiManager.getInstance().getInt(FeatureKey.quantity_picker_bottle_count);
        if (userDefaultCount < 1 || userDefaultCount > 3) {
            return null;
        }
        return userDefaultCount;
    }

    /**
     * Asks the server for the subtotal of priceId. A price-click event is sent first, but only
     * when a checkout price is already known. A "bottle_count" argument, when present, is both
     * sent with the request and copied into bottleCount, so the sheet opens at that count. The
     * arguments bundle must exist, and every factory here sets one.
     */
    public final void requestSubtotal(long priceId) {
        if (checkoutPrice != null) {
            MarketManager.getInstance().getApi().sendPriceClickEvent(priceId, new HashMap<>())
                    .enqueue(new checkout.PriceClickCallback());
        }

        Integer bottles = null;
        if(getArguments().containsKey("bottle_count")){
            bottles = getArguments().getInt("bottle_count");
            bottleCount = bottles;
        }

        androidx.appcompat.widget.ApiRequests.start(viewModel.subtotalStatus, LoadStatus.RUNNING)
                .subtotal(priceId, bottles, getSavedBottleCount(), viewModel.shippingCountry, viewModel.shippingState)
                .enqueue(new SubtotalCallback(viewModel));
    }

    /**
     * Renders one server Subtotal, which is the single place where bottleCount, minimumBottleCount
     * and increment are taken from the server. Results that arrive after the fragment is detached
     * are ignored, because the binding and resources would not be usable. volume must already be
     * set, since its short name and id are read without a null check.
     */
    @SuppressLint("SetTextI18n")
    public final void bindSubtotal(Subtotal body) {
        if (!isAdded()) {
            return;
        }

        binding.progressBar.animate().alpha(0f);

        // The old count is saved before the server's count overwrites it. A requested count that
        // the server adjusts therefore still leaves the previous value available.
        previousCount = bottleCount;
        bottleCount = body.bottleCount;

        minimumBottleCount = body.minimumBottleCount;
        increment = body.increment;
        binding.pricePerBottle.setText(com.soltator.views.TextUtils.avgPriceFormatter(body.pricePerBottle, body.currency,
                CoreApplication.defaultLocale) + " / " + volume.getShort_name());

        // The per-liter price is appended only when the shipping country is "de" and the price per
        // liter is present and positive.
        if ("de".equals(shippingCountry) && body.pricePerLiter!= null && body.pricePerLiter > 0) {
            binding.pricePerBottle.append(" ");
            binding.pricePerBottle.append(getString(R.string.price_x_per_liter,
                    com.soltator.views.TextUtils.avgPriceFormatter(body.pricePerLiter.floatValue(), body.currency,
                    CoreApplication.defaultLocale)));
        }

        binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles,
                body.bottleCount, body.bottleCount));

        binding.errorMessage.setVisibility(View.GONE);
        // The divider and minimumOrder row show the promo message only when one exists. The error
        // text is hidden first, so a stale error never sits next to a fresh quote.
        if (!TextUtils.isEmpty(body.promoMessage)) {
            binding.divider.setVisibility(View.VISIBLE);
            binding.minimumOrder.setVisibility(View.VISIBLE);
            binding.minimumOrder.setText(body.promoMessage);
        } else {
            binding.divider.setVisibility(View.GONE);
            binding.minimumOrder.setVisibility(View.GONE);
        }
        binding.subTotalAmount.setText(getString(R.string.total_price, com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(body.subtotalAmount.doubleValue(), body.currency,
                CoreApplication.defaultLocale)));

        // Minus is enabled only while the count is above the server minimum; at 6 with a minimum
        // of 6 it is greyed out. Plus is not changed here.
        if (bottleCount > body.minimumBottleCount) {
            binding.minus.setEnabled(true);
            binding.minus.setAlpha(1.0f);
        } else {
            binding.minus.setEnabled(false);
            binding.minus.setAlpha(0.5f);
        }
        binding.minimumOrder.animate().alpha(1);

        // The warning bubble is filled in after layout through a posted runnable, and only for
        // volumes whose id is above 1. Every other volume hides the whole warning group.
        if (volume.getId() > 1) {
            binding.bottleWarningBubble.post(new ActionRunnable(this, 17));
        } else {
            binding.bottleWarningGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Applies quantity steps, where +1 or -1 come from the plus and minus buttons. Example with
     * count 12, increment 6 and minimum 6: minus gives 6 and is allowed, while a second minus
     * would give 0, which is below 6, so it returns unchanged. Increases are not bounded here.
     */
    public final void changeQuantity(int quantity) {
        if (quantity < 0 && bottleCount + quantity * increment < minimumBottleCount) {
            return;
        }
        previousCount = bottleCount;
        bottleCount += quantity * increment;

        // A cached subtotal for this count replaces any request still in flight
        if (subtotalCache.get(bottleCount) != null) {
            // The in-flight call is cancelled so that its late answer cannot overwrite the cached
            // quote that is bound next.
            Call<Subtotal> subtotalCall = viewModel.subtotalCall;
            if (subtotalCall != null) {
                subtotalCall.cancel();
            }
            bindSubtotal(subtotalCache.get(bottleCount));
            return;
        }

        // The new count is shown at once, before the server confirms it. bindSubtotal may replace
        // it with the server's count.
        binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, bottleCount,
                bottleCount));

        // checkoutPrice must be non-null by now. The result comes back through the view model's
        // subtotal LiveData observed in onCreate.
        viewModel.loadSubtotal(checkoutPrice.id, bottleCount, getSavedBottleCount());

        // The progress bar appears and the promo row dims while the quote is pending; bindSubtotal
        // reverses both.
        binding.progressBar.animate().alpha(1f);
        binding.minimumOrder.animate().alpha(0.2f);
    }

    /**
     * Each optional value is written only when it is non-null. onCreate uses containsKey to tell a
     * missing value apart from a default, so a null merchantId or bottleCount simply leaves its
     * key out.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstance(
            CartBackend cartBackend,
            CartItemBackend cartItemBackend,
            CheckoutPriceBackend checkoutPrice,
            long vintageId,
            long requestedVintageId,
            Long merchantId,
            Integer bottleCount,
            String sourceString,
            MerchantSearchSource fromScreen,
            MarketCardType merchandizingBandViewType) {
        QuantityPickerBottomSheetDialogFragment fragment = new QuantityPickerBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("vintage_id", vintageId);
        bundle.putLong("requested_vintage_id", requestedVintageId);
        bundle.putString("source_string", sourceString);
        bundle.putSerializable("from_screen", fromScreen);
        if(checkoutPrice != null) {
            bundle.putSerializable("checkout_price", checkoutPrice);
        }
        if(merchantId != null) {
            bundle.putLong("merchant", merchantId.longValue());
        }
        if(bottleCount != null) {
            bundle.putInt("bottle_count", bottleCount.intValue());
        }
        if(cartBackend != null) {
            bundle.putSerializable("cart_backend", cartBackend);
        }
        if(cartItemBackend != null) {
            bundle.putSerializable("cart_item_backend", cartItemBackend);
        }
        if(merchandizingBandViewType != null) {
            bundle.putSerializable("merchandizing_band_view_type", merchandizingBandViewType);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * bottleCount is used only to derive the source name, with 0 mapped to "Unknown". It is not
     * forwarded as a preset bottle count, so the sheet starts from the server's count.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstanceByCount(CheckoutPriceBackend checkoutPrice,
                                                                             long vintageId,
                                                                             long requestedVintageId,
                                                                             Long merchantId,
                                                                             int bottleCount) {
        final String sourceString = bottleCount != 0 ? SourceNames.nameOf(bottleCount) : "Unknown";
        String stringSource = sourceString;
        MerchantSearchSource fromScreen = null;
        MarketCardType merchandizingBandViewType = null;
        return newInstanceWithScreen(
            checkoutPrice,
            vintageId,
            requestedVintageId,
            merchantId,
            stringSource,
            fromScreen,
            merchandizingBandViewType);
    }

    /**
     * Same as newInstanceWithScreen, with no originating screen.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstanceFromSource(CheckoutPriceBackend checkoutPrice,
                                                                                long vintageId,
                                                                                long requestedVintageId,
                                                                                Long merchantId,
                                                                                String sourceString,
                                                                                MarketCardType merchandizingBandViewType) {
        MerchantSearchSource fromScreen = null;
        return newInstanceWithScreen(
            checkoutPrice,
            vintageId,
            requestedVintageId,
            merchantId,
            sourceString,
            fromScreen,
            merchandizingBandViewType);
    }

    /**
     * Opens the picker without an existing cart or cart item and without a preset count. Shipping
     * data then comes from MarketManager, and the count comes from the server.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstanceWithScreen(CheckoutPriceBackend checkoutPrice,
                                                                                long vintageId,
                                                                                long requestedVintageId,
                                                                                Long merchantId,
                                                                                String sourceString,
                                                                                MerchantSearchSource fromScreen,
                                                                                MarketCardType merchandizingBandViewType) {
        CartBackend cartBackend = null;
        CartItemBackend cartItemBackend = null;
        Integer integer = null;
        return newInstance(
            cartBackend,
            cartItemBackend,
            checkoutPrice,
            vintageId,
            requestedVintageId,
            merchantId,
            integer,
            sourceString,
            fromScreen,
            merchandizingBandViewType);
    }

    /**
     * Restores all state from the arguments and fixes the shipping location before the ViewModel
     * is created, because the view model copies the location and uses it for every request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);

        sourceString = getArguments().getString("source_string");
        fromScreen = (MerchantSearchSource) getArguments().getSerializable("from_screen");
        vintageId = getArguments().getLong("vintage_id");
        if(getArguments().containsKey("checkout_price")) {
            checkoutPrice = (CheckoutPriceBackend) getArguments().getSerializable("checkout_price");
        }

        if(getArguments().containsKey("merchant")) {
            merchantId = getArguments().getLong("merchant");
        }

        if(getArguments().containsKey("cart_backend")) {
            cartBackend = (CartBackend) getArguments().getSerializable("cart_backend");
        }

        if(getArguments().containsKey("cart_item_backend")) {
            cartItemBackend = (CartItemBackend) getArguments().getSerializable("cart_item_backend");
        }
        if(getArguments().containsKey("merchandizing_band_view_type")) {
            merchandizingBandViewType = (MarketCardType) getArguments().getSerializable("merchandizing_band_view_type");
        }

        // An existing cart's shipping country and state take precedence. Otherwise the app-wide
        // shipping settings from MarketManager are used.
        if (cartBackend != null) {
            shippingCountry = cartBackend.shipping_country;
            shippingState = cartBackend.shipping_state;
        } else {
            shippingCountry = MarketManager.getShippingCountry();
            shippingState = MarketManager.getShippingState();
        }
        // Without a passed-in price, a CheckoutPriceBackend is built from the PriceAvailability
        // stored under vintageId, but only if it has a market price id. If it does not,
        // checkoutPrice stays null and setupDialog fetches prices from the server instead.
        if (checkoutPrice == null) {
            PriceAvailability availability = DaoSession.getPriceAvailabilityDao().load(vintageId);
            if (availability != null && availability.getMarket_price_id() != null) {
                CheckoutPriceBackend checkoutPriceBackend = new CheckoutPriceBackend();
                checkoutPrice = checkoutPriceBackend;
                checkoutPriceBackend.currency = availability.getCurrency();
                checkoutPrice.amount = availability.getMarketPrice().getAmount();
                checkoutPrice.id = availability.getMarket_price_id();
            }
        }

        // When offline, the sheet is dismissed, but the method still goes on to create the view
        // model, so setupDialog can rely on it.
        if (!AppFlags.isOnline()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            dismiss();
        }

        Objects.requireNonNull(ShareHelper.getInstance());
        // The ViewModel is scoped to this fragment. Its vintage id and shipping fields are what
        // setupDialog and requestSubtotal read when building requests.
        viewModel = new ViewModelProvider(this).get(CheckoutViewModel.class);
        viewModel.vintageId = vintageId;
        viewModel.shippingCountry = shippingCountry;
        viewModel.shippingState = shippingState;
        viewModel.volumeData.observe(this, new com.stripe.android.stripe3ds2.views.VolumeObserver(this, 9));
        viewModel.subtotal.observe(this, new CheckoutPricesObserver(this, 1));
        viewModel.subtotalStatus.observe(this, new FailureOrRunningObserver(this, 1));
        viewModel.maxBottlesData.observe(this, new com.stripe.android.PickerChoicesObserver(this, 13));
        viewModel.errorData.observe(this, new com.stripe.android.googlepaylauncher.ScreenStateObserver(this, 12));
        viewModel.cartItemData.observe(this, new com.stripe.android.paymentsheet.ScreenDataObserver(this, 11));
    }

    /**
     * Shows whatever errorText currently holds, so the field must be set before this is called.
     */
    public final void showError() {
        binding.divider.setVisibility(View.VISIBLE);
        binding.errorMessage.setText(errorText);
        binding.errorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the sheet's UI and starts the first network load. binding is created here, which is
     * why bindSubtotal and changeQuantity can only run after setup.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        binding = QuantityPickerBottomSheetBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        if (callbacks != null) {
            if (callbacks.shouldHideAddToCart()) {
                binding.addToCart.setVisibility(View.GONE);
            }
            if (callbacks.canChangeQuantity()) {
                binding.change.setVisibility(View.VISIBLE);
                binding.change.setOnClickListener(new QuantityPickerClickListener(this,0));
            }
        }
        viewModel.checkoutPrices.observe(this, new CheckoutPricesObserver(this,0));
        viewModel.checkoutPricesStatus.observe(this, new FailureOrRunningObserver(this,0));

        // With no price yet, add-to-cart stays disabled while the merchant's checkout prices and
        // availability are fetched. With a known price, the subtotal is requested directly.
        if(checkoutPrice ==  null){
            binding.addToCart.setEnabled(false);
            androidx.appcompat.widget.ApiRequests.start(viewModel.checkoutPricesStatus, LoadStatus.RUNNING)
                    .getMerchantCheckoutPricesAndAvailability(viewModel.vintageId, viewModel.shippingCountry,
                    viewModel.shippingState).enqueue(new CheckoutPricesCallback(viewModel));
        }else{
            requestSubtotal(checkoutPrice.id);
        }

        binding.loadingGroup.setVisibility(View.VISIBLE);

        // Plus and minus start disabled so that no step is applied before the first quote supplies
        // the minimum and the increment.
        binding.plus.setEnabled(false);
        binding.plus.setOnClickListener(v -> changeQuantity(1));

        binding.minus.setEnabled(false);
        binding.minus.setOnClickListener(v -> changeQuantity(-1));

        binding.addToCart.setOnClickListener(new com.stripe.android.paymentsheet.SelectionClickListener(this, 27));
        binding.cancel.setOnClickListener(new com.stripe.android.paymentsheet.ForwardingClickListener(this, 24));

        try {
            // BottomSheetBehavior.from throws when the root view has no bottom-sheet behavior, so
            // a failure is logged and the sheet still works without the hide callback.
            bottomSheetBehavior = BottomSheetBehavior.from(binding.getRoot());
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        } catch (Exception e) {
            CoreApplication.crashLogger.logException(e);
        }
    }

    /**
     * Targets the upselling activity by its class name, passing the cart id and the number of
     * bottles just added. startUpsellingActivity adds the new-cart flag.
     */
    public static Intent createUpsellingIntent(Activity activity, CartBackend cart, CartSelection cartSelection) {
        Intent upsellingIntent = new Intent();
        upsellingIntent.setClassName(activity, "com.soltator.elbevik.activities.UpsellingActivity");
        upsellingIntent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        upsellingIntent.putExtra("ARG_BOTTLE_ADDED_TO_CART", cartSelection.quantity);
        return upsellingIntent;
    }

    /**
     * When the sheet is swiped fully hidden, the dialog fragment is dismissed so it does not
     * linger without a visible sheet. The isAdded guard avoids dismissing a fragment that is
     * already detached.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded()) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    /**
     * A serializable snapshot of one add-to-cart choice, consumed by addToCart and
     * createUpsellingIntent. Apart from screenName and merchantName, its fields are final once
     * built.
     */
    public static class CartSelection implements Serializable {

        public final CheckoutPriceBackend checkoutPrice;
        public final long priceId;
        public final String priceCurrency;
        public final int quantity;
        public final String sourceString;
        public String screenName;
        public String merchantName;
        public final String shoppingCartId;
        public final Long merchantId;
        public final MarketCardType viewType;

        public CartSelection(
            CartBackend cart,
            long priceId,
            String priceCurrency,
            CheckoutPriceBackend checkoutPrice,
            int quantity,
            String sourceString,
            String screenName,
            String merchantName,
            String shoppingCartId,
            Long merchantId,
            MarketCardType viewType
        ) {
            // priceId selects the locally stored Vintage used for the image fallback in addToCart.
            // quantity becomes the posted count and the upsell extra.
            this.priceId = priceId;
            this.priceCurrency = priceCurrency;
            this.checkoutPrice = checkoutPrice;
            this.quantity = quantity;
            this.sourceString = sourceString;
            this.screenName = screenName;
            this.merchantName = merchantName;
            this.shoppingCartId = shoppingCartId;
            this.merchantId = merchantId;
            this.viewType = viewType;
        }
    }

}
