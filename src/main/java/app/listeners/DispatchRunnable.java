/*
 * Runs one of many small, unrelated actions chosen by index, each on the object stored as target,
 * so a single Runnable type can be posted to threads, handlers or runOnUiThread. The index decides
 * how target is cast, so the pair given to the constructor must match a case below. Any index
 * without its own case falls to the default, which treats target as a WineAdventureActivity.
 * Several cases block on network or disk calls and then hand their result to the UI thread through
 * runOnUiThread with DispatchRunnable2 or another step class.
 */
package app.listeners;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.BaseUPPFragment;
import com.soltator.restmanager.jsonModels.BingTranslate;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;
import com.soltator.usercorrections.fragments.SearchVintageResultsFragment;
import com.soltator.usercorrections.fragments.VintageBoxFragment;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import actions.ActionRunnable;
import adapters.HomeFeedAdapter;
import app.network.ApiManager;
import auth.AuthClient;
import checkout.OrderSummaryTask;
import clubs.SubscriptionApi;
import colors.ColorSupport;
import concurrency.TaskExecutor;
import corrections.VintageResultsAdapter;
import app.dispatch.DispatchRunnable2;
import api.ApiErrorEvent;
import activityfeed.FeedAdapter;
import images.ImageLoader;
import images.ImageRequest;
import logging.AppLogger;
import app.elbevik.MerchFeedAdapter;
import merchmodels.MerchModelManager;
import retrofit2.Response;
import payments.PaymentHandler;
import models.RegionDisplay;
import app.search.SearchAdapter;
import app.ui.actions2.SubscriptionUpdateCallback;
import app.content.EmailConstants;
import utils.FeatureFlag;
import utils.PromptBuilder;
import app.content.SmartLockHelper;
import utils.TranslationBody;
import utils.TranslationHelper;
import app.content.UserVintageCache;
import app.viewmodels.VintageDetailViewModel;
import viewsupport.ViewSupport;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run; it is fixed at construction.
     */
    public final int index;
    /**
     * The object the chosen case acts on; its runtime type must fit that case's cast, or run
     * throws ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        // Read only in case 23, where it supplies the true value of the loadVintage flag.
        boolean z2 = true;
        switch (this.index) {
            case 0:
                ((CommentFeedActivity.CommentsCallback) this.target).activity.loadingIndicator.hide();
                return;
            case 1: {
                CreateNewAccountActivity createNewAccountActivity = (CreateNewAccountActivity) this.target;
                createNewAccountActivity.showEmailAlreadyRegistered();
                createNewAccountActivity.progressView.setVisibility(View.GONE);
                return;
            }
            case 2: {
                Activity activity = (ExploreResultsActivity) this.target;
                // The storefront offer flag is checked first; the follow-up action is posted only
                // when the flag is on and the activity is not finishing, so nothing is posted to a
                // closing screen.
                boolean enabled = new FeatureFlag("Offer-subscribe-storefront").isEnabled(0);
                if (!activity.isFinishing() && enabled) {
                    activity.runOnUiThread(new ActionRunnable(activity, 5));
                }
                return;
            }
            case 3: {
                ReviewActivity reviewActivity = (ReviewActivity) this.target;
                Toolbar toolbar = reviewActivity.toolbar;
                // Flattens the toolbar and makes the status bar transparent before the header
                // animation starts; the up arrow is hidden only when an action bar exists.
                ViewSupport.Impl.setElevation(toolbar, 0.0f);
                Context baseContext = reviewActivity.getBaseContext();
                reviewActivity.getWindow().setStatusBarColor(ColorSupport.Impl.getColor(baseContext, android.R.color.transparent));
                ActionBar actionBar = reviewActivity.actionBar;
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                }
                reviewActivity.headerAnimator.start();
                return;
            }
            case 4: {
                ReviewActivity reviewActivity = ((ReviewActivity.KeyboardCallback) this.target).activity;
                ((InputMethodManager) reviewActivity.getSystemService("input_method")).showSoftInput(reviewActivity.reviewInput, 0);
                return;
            }
            case 5: {
                ScanningWineListImageActivity scanningWineListImageActivity = (ScanningWineListImageActivity) this.target;
                try {
                    // Loads the scanned image synchronously through request.get, resized to 1000
                    // by 1333, so this case blocks the thread it runs on.
                    ImageRequest request = ImageLoader.get().load(scanningWineListImageActivity.imageFile);
                    request.builder.resize(1000, 1333);
                    request.scaleDown();
                    request.memoryPolicy(1, 2);
                    request.networkPolicy(1);
                    Bitmap bitmap2 = request.get();
                    // The assignment inside the call stores the cache file on the activity before
                    // saving, so later steps can read cachedFile; the bitmap is recycled after
                    // saving and the next step runs on the UI thread.
                    EmailConstants.saveBitmap(bitmap2, scanningWineListImageActivity.cachedFile = new File(scanningWineListImageActivity.getCacheDir(), "scaledWineListScan"));
                    bitmap2.recycle();
                    scanningWineListImageActivity.runOnUiThread(new androidx.emoji2.text.UiFollowUpStep(scanningWineListImageActivity, 6));
                } catch (Exception e) {
                    // On any failure the full-size file is decoded directly instead, and both file
                    // paths are recorded as custom log keys; if decoding returns null, nothing is
                    // saved but the UI step still runs.
                    AppLogger a = AppLogger.getInstance();
                    a.core.setCustomKey("highResWineListImageFile", scanningWineListImageActivity.imageFile.getAbsolutePath());
                    Bitmap decodeFile = BitmapFactory.decodeFile(scanningWineListImageActivity.imageFile.getAbsolutePath());
                    scanningWineListImageActivity.cachedFile = new File(scanningWineListImageActivity.getCacheDir(), "scaledWineListScan");
                    AppLogger a2 = AppLogger.getInstance();
                    a2.core.setCustomKey("scaledImage", scanningWineListImageActivity.cachedFile.getAbsolutePath());
                    if (decodeFile != null) {
                        EmailConstants.saveBitmap(decodeFile, scanningWineListImageActivity.cachedFile);
                        decodeFile.recycle();
                    }
                    scanningWineListImageActivity.runOnUiThread(new androidx.activity.DataLoadedStep(scanningWineListImageActivity, 8));
                    Log.e("ScanningWineListImageActivity", "Exception: ", e);
                }
                return;
            }
            case 6: {
                TranslationActivity translationActivity = (TranslationActivity) this.target;
                SoltatorTranslateTokenRestInterface soltatorTranslateTokenRestInterface = translationActivity.tokenRestInterface;
                SoltatorTranslateRestInterface soltatorTranslateRestInterface = translationActivity.translateRestInterface;
                // The text and source language come from the launching intent; the target
                // languages are the stored supported-language set, joined by TranslationHelper.
                String stringExtra = translationActivity.getIntent().getStringExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE");
                String stringExtra2 = translationActivity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
                String languages = TranslationHelper.joinLanguages(CoreApplication.instance.getPreferences().getStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", null));
                TranslationHelper.Request request = new TranslationHelper.Request(1);
                request.text = stringExtra;
                request.from = stringExtra2;
                request.languages = languages;
                String string = CoreApplication.instance.getPreferences().getString("PREF_KEY_BING_ACCESS_TOKEN", null);
                long lastTokenCall = CoreApplication.instance.getPreferences().getLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", 0L);
                // Request a new token when none is cached or the cached one is older than 8 minutes
                if (string == null || lastTokenCall == 0L || System.currentTimeMillis() - lastTokenCall > TimeUnit.MINUTES.toMillis(8)) {
                    // A failed or empty token response leaves string holding the previously stored
                    // value, and the translate call below still runs with it.
                    try {
                        Response tokenResponse = soltatorTranslateTokenRestInterface.issueToken().execute();
                        if (tokenResponse.isSuccessful()) {
                            String str4 = (String) tokenResponse.body();
                            if (str4 != null && !TextUtils.isEmpty(str4)) {
                                CoreApplication.instance.getPreferences().edit().putString("PREF_KEY_BING_ACCESS_TOKEN", str4).apply();
                                // The token and its fetch time are saved together, so the age
                                // check above measures from this moment.
                                CoreApplication.instance.getPreferences().edit().putLong("PREF_KEY_BING_TIME_SINCE_LAST_TOKEN_CALL", System.currentTimeMillis()).apply();
                                string = str4;
                            }
                        }
                    } catch (IOException e1) {
                        Log.e("n", "IOException: " + e1);
                    }
                }
                String text;
                try {
                    Response d = soltatorTranslateRestInterface.translate("Bearer " + string, new TranslationBody(request), request.from, request.languages).execute();
                    if (d.isSuccessful()) {
                        BingTranslate[] bingTranslateArr = (BingTranslate[]) d.body();
                        // Only the first translation of the first result is used; a null or empty
                        // array yields null.
                        text = (bingTranslateArr == null || bingTranslateArr.length <= 0) ? null : bingTranslateArr[0].translations.get(0).text;
                    } else {
                        try {
                            // The error body is parsed only for logging; if parsing throws, the
                            // HTTP status code is logged instead.
                            ErrorResponse errorResponse = ApiErrorEvent.parseErrorResponse(d);
                            Log.e("n", "Error message: " + ((errorResponse == null || errorResponse.getError() == null) ? "" : errorResponse.getError().getMessage()));
                        } catch (Exception e2) {
                            Log.e("n", "Error: " + d.raw().code());
                        }
                        text = null;
                    }
                } catch (IOException e3) {
                    Log.e("n", "IOException: " + e3);
                    text = null;
                }
                // Every path reaches here with either the translated text or null, and the result
                // is handed to the UI thread.
                translationActivity.runOnUiThread(new DispatchRunnable2(translationActivity, text, 6));
                return;
            }
            case 7: {
                VintageDetailsActivity vintageDetailsActivity = (VintageDetailsActivity) this.target;
                vintageDetailsActivity.binding.loadingView.setVisibility(View.GONE);
                return;
            }
            case 8: {
                WineListResultActivity.ResultCallback resultCallback = (WineListResultActivity.ResultCallback) this.target;
                resultCallback.activity.scanButton.performClick();
                return;
            }
            case 9: {
                OrderConfirmationActivity orderConfirmationActivity = (OrderConfirmationActivity) this.target;
                new PromptBuilder().build(orderConfirmationActivity, orderConfirmationActivity.orderInfo.details, false).show();
                return;
            }
            case 10: {
                OrderSummaryTask orderSummaryTask = (OrderSummaryTask) this.target;
                try {
                    // The cart is passed to the payment provider's handler only when a handler is
                    // set.
                    PaymentHandler paymentHandler = orderSummaryTask.activity.paymentProvider.getHandler();
                    if (paymentHandler != null) {
                        CartBackend cart = orderSummaryTask.activity.getCart();
                        OrderSummaryBaseActivity activity = orderSummaryTask.activity;
                        paymentHandler.handle(cart, activity.checkoutData, activity);
                    }
                } catch (Exception unused) {
                }
                return;
            }
            // Releases the token refresh interceptor's tokenLock.
            case 11:
                ((AuthClient.TokenRefreshInterceptor) this.target).tokenLock.release();
                return;
            case 12: {
                HomeFeedFragment homeFeedFragment = (HomeFeedFragment) this.target;
                HomeFeedAdapter homeFeedAdapter = homeFeedFragment.adapter;
                // Holds the home feed adapter's lock while the section list changes, so other code
                // synchronized on the adapter does not see it mid-update.
                synchronized (homeFeedAdapter) {
                    Iterator<HomeFeedAdapter.Section> it = homeFeedAdapter.sections.iterator();
                    while (it.hasNext()) {
                        HomeFeedAdapter.Section next = it.next();
                        if (HomeFeedAdapter.Section.ONBOARDING.equals(next)) {
                            // Only the first ONBOARDING entry is removed, and the loop breaks at
                            // once so the iterator is not advanced over the changed list; the
                            // activity feed items are then cleared under their own lock and
                            // reloaded.
                            homeFeedAdapter.sections.remove(next);
                            FeedAdapter feedAdapter = homeFeedAdapter.feedAdapter;
                            synchronized (feedAdapter) {
                                feedAdapter.items.clear();
                            }
                            homeFeedAdapter.feedAdapter.reload();
                            break;
                        }
                    }
                }
                // Runs outside the lock, and also when no onboarding section was found.
                homeFeedFragment.adapter.notifyDataSetChanged();
                return;
            }
            case 13: {
                SearchAdapter searchAdapter = ((SearchAllSoltatorFragment) this.target).searchAdapter;
                // Turns on the search footer's loading state under the adapter's lock.
                synchronized (searchAdapter) {
                    searchAdapter.footer.setLoading(true);
                }
                return;
            }
            case 14:
                ((ContentLoadingProgressBar) this.target).show();
                return;
            // Treats the SmartLockHelper's listener as a FindFriendsFragment and clears it.
            case 15:
                ((FindFriendsFragment) ((SmartLockHelper) this.target).listener).onClear();
                return;
            case 16: {
                // Reports completion to the callback with null for both arguments.
                TaskResultCallback callback = (TaskResultCallback) this.target;
                ((TaskResultCallback) callback).onComplete(null, null);
                return;
            }
            case 17: {
                // Resets the merchandising feed to its starting state under the adapter's lock,
                // then reloads it.
                MerchandizingFragment merchandizingFragment = (MerchandizingFragment) this.target;
                MerchFeedAdapter merchFeedAdapter = merchandizingFragment.feedAdapter;
                synchronized (merchFeedAdapter) {
                    merchFeedAdapter.wishListSection.isLoaded = false;
                    merchFeedAdapter.topListsSection.hasLoaded = false;
                    merchFeedAdapter.friendsSection.isLoaded = false;
                    merchFeedAdapter.wishListSection.isVisible = false;
                    merchFeedAdapter.friendsSection.isVisible = false;
                    merchFeedAdapter.pendingCampaigns.clear();
                    // The static model caches are cleared as well, so the reload does not see
                    // earlier cached cards or items.
                    MerchModelManager.band = null;
                    ((HashMap) MerchModelManager.cachedCards).clear();
                    ((HashMap) MerchModelManager.cachedItems).clear();
                    // The item count is read before clearCards so that notifyItemRangeRemoved
                    // covers every removed card; for example, 12 cards removes positions 0 to 11.
                    int itemCount = merchFeedAdapter.getItemCount();
                    merchFeedAdapter.clearCards();
                    merchFeedAdapter.notifyItemRangeRemoved(0, itemCount);
                    merchFeedAdapter.cardOrder = merchFeedAdapter.buildCardOrder(merchFeedAdapter.startCard);
                    ((ExecutorService) merchFeedAdapter.executor.executorService).shutdownNow();
                    merchFeedAdapter.executor = new TaskExecutor(1);
                    // A loading card is added inside the lock, so the feed shows it while loadData
                    // runs.
                    merchFeedAdapter.addLoadingCard();
                }
                merchandizingFragment.loadData();
                SoltatorSwipeRefreshLayout soltatorSwipeRefreshLayout2 = merchandizingFragment.swipeRefreshLayout;
                // The refresh spinner is shown only when the swipe layout exists.
                if (soltatorSwipeRefreshLayout2 != null) {
                    soltatorSwipeRefreshLayout2.setInRefreshState(true);
                }
                return;
            }
            case 18:
                ((MixedCaseActivity.BottlesCallback) this.target).activity.loadingIndicator.dismiss();
                return;
            case 19: {
                SubscriptionUpdateCallback subscriptionUpdateCallback = (SubscriptionUpdateCallback) this.target;
                WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = subscriptionUpdateCallback.activity;
                // Fetches the subscription info by subscription and club id on the current thread,
                // then posts it to the UI thread with DispatchRunnable2 index 14.
                WineClubSubscriptionInfo info = SubscriptionApi.getSubscriptionInfo(wineClubSubscriptionManagementActivity.subscription.id, wineClubSubscriptionManagementActivity.wineClub.id);
                subscriptionUpdateCallback.activity.runOnUiThread(new DispatchRunnable2(subscriptionUpdateCallback, info, 14));
                return;
            }
            case 20: {
                MerchFeedAdapter merchFeedAdapter = (MerchFeedAdapter) this.target;
                merchFeedAdapter.refreshLoadingFooter();
                return;
            }
            case 21: {
                BaseUPPFragment baseUPPFragment = (BaseUPPFragment) this.target;
                // Region displays are built on the current thread; they are posted only if the
                // adapter and host activity still exist, and are dropped otherwise.
                List<RegionDisplay> displays = baseUPPFragment.buildDisplays(baseUPPFragment.items);
                if (baseUPPFragment.adapter != null && baseUPPFragment.getActivity() != null) {
                    baseUPPFragment.getActivity().runOnUiThread(new DispatchRunnable2(baseUPPFragment, displays, 15));
                }
                return;
            }
            case 22: {
                // The target must be a SearchVintageResultsFragment whose adapter is a
                // VintageResultsAdapter, which is switched to its loading state.
                VintageBoxFragment vintageBoxFragment = (SearchVintageResultsFragment) this.target;
                ((VintageResultsAdapter) vintageBoxFragment.adapter).setLoading(true);
                return;
            }
            case 23: {
                VintageDetailViewModel vintageDetailViewModel = (VintageDetailViewModel) this.target;
                UserVintage userVintage = vintageDetailViewModel.userVintage;
                try {
                    // The server copy is fetched only when the user vintage has an id; a
                    // successful response is written to the local cache and the model refreshes
                    // from it, and a refresh error is recorded without stopping the steps below.
                    if (userVintage.getId() != null) {
                        Response response = ApiManager.getInstance().getApi().getUserVintage(userVintage.getId().longValue(), Boolean.TRUE).execute();
                        if (response.isSuccessful()) {
                            UserVintageCache.save((UserVintageBackend) response.body(), true);
                            try {
                                userVintage.refresh();
                            } catch (Exception e4) {
                                AppLogger.getInstance().recordException(e4);
                            }
                        }
                    }
                } catch (IOException ignored) {
                    // Fall back to the locally stored vintage
                }
                // Runs whether or not the fetch succeeded, so the details request and the load use
                // whatever is stored locally.
                if (vintageDetailViewModel.userVintage.getVintage_id() != null) {
                    vintageDetailViewModel.fetchVintageDetails(vintageDetailViewModel.userVintage.getVintage_id());
                }
                // The flag is true only without local corrections: corrections present gives
                // false, and absent gives z2, which is true.
                vintageDetailViewModel.loadVintage(vintageDetailViewModel.userVintage.getLocal_vintage(), vintageDetailViewModel.userVintage.getLocal_corrections() != null ? false : z2);
                return;
            }
            // Cases 24 and 25 only request a redraw of their view.
            case 24:
                ((InactiveCircleAnimationView) this.target).invalidate();
                return;
            case 25:
                ((MixedCaseBottlesView) this.target).invalidate();
                return;
            // Every index past 25 clicks the wine adventure action button.
            default:
                ((WineAdventureActivity) this.target).actionButton.performClick();
                return;
        }
    }
}
