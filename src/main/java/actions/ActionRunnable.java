/*
 * Runs one of a fixed set of deferred UI and housekeeping steps, chosen by an integer type code,
 * against a single target object. The caller builds the runnable with a target and a code and
 * hands it to a view post, handler or thread. run() casts the target to the class that the code
 * expects and acts on it. Some steps post another deferred step, so a chain of delayed actions can
 * follow from one run. Each instance is immutable, and a code whose target has the wrong class
 * fails with a ClassCastException at run time.
 */
package actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import events.PersistedEvent;

import com.google.android.material.chip.Chip;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.WhyNotRegisterActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.usercorrections.fragments.SearchVintageResultsFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.StardustTextureView;

import transitions.SharedElementOptions;

import app.elbevik.ExploreResultsAdapter;
import app.elbevik.MerchFeedAdapter;

import java.util.Collections;
import java.util.Objects;

import app.background.PagedSource;

import search.ResultsView;

import app.collections.PriceAvailabilityMap;

import logging.AppLogger;

import store.PersistedEventStore;
import store.EventStoreConfig;

import tasks.DelayedAction;

import adventure.SmartDeliveryView;

import app.database.DaoSession;

import app.config.AppFlags;

public final class ActionRunnable implements Runnable {
    /**
     * Receiver of the action; run() casts it according to type, so the two fields must be set as a
     * matching pair.
     */
    public final Object target;

    /**
     * Selects the branch in run(): codes 0 through 24 have their own cases, and any other value
     * falls through to the default branch.
     */
    public final int type;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // The type selects which deferred UI action runs against the target.
    @Override
    public final void run() {
        switch (type) {
            case 0:
                // The library's Carousel runs this step toward its target index itself, on its private
                // state; nothing in the app posts it.
                return;
            case 1:
                final ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) target;
                // Shows the loading bar when this step runs, rather than at the moment the step
                // was scheduled.
                progressBar.show();
                return;
            case 2:
                ((PagedSource) target).listener.onQuery("BEGIN DEFERRED TRANSACTION", Collections.emptyList());
                return;
            case 3:
                final EventStoreConfig persistedEventStoreConfig = (EventStoreConfig) target;
                final PersistedEventStore pers = persistedEventStoreConfig.store;
                // The local and remote queues both take the same enabled flag from the config, so
                // the two stay in step with each other.
                pers.localQueue.setEnabled(persistedEventStoreConfig.enabled);
                pers.remoteQueue.setEnabled(persistedEventStoreConfig.enabled);
                return;
            case 4:
                AnimationUtils.showView((Button) ((DecimalReviewActivity) target).binding.saveButton);
                return;
            case 5:
                ExploreResultsAdapter resultsAdapter = ((ExploreResultsActivity) target).resultsAdapter;
                // The flag is set before notifyDataSetChanged so that the rebind of every row
                // reads the expanded state.
                resultsAdapter.expanded = true;
                resultsAdapter.notifyDataSetChanged();
                return;
            case 6:
                final MenuItem menuItem = (MenuItem) target;
                final PriceAvailabilityMap<String> priceAvailability = ReviewActivity.priceAvailability;
                // Guards against a null menu item; with null the step does nothing.
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }
                return;
            case 7:
                final SplashActivity activity = (SplashActivity) target;
                final int i = SplashActivity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                // Vacuuming runs only when the DaoSession flag allows it, and the session is
                // flushed first so pending writes are part of the compacted file.
                if (DaoSession.vacuumEnabled) {
                    AppLogger.getInstance().log("Vacuuming DB");
                    DaoSession.flush();
                    DaoSession.execSQL("VACUUM");
                    AppLogger.getInstance().log("Done");
                }
                // Work after the vacuum is handed back to the UI thread through a further step
                // built with code 8, so this step can run off the main thread.
                activity.runOnUiThread(new androidx.core.widget.DelayedUiStep(activity, 8));
                return;
            case 8:
                final WhyNotRegisterActivity activity2 = (WhyNotRegisterActivity) target;
                final int i1 = WhyNotRegisterActivity.REQUEST_CODE;
                Objects.requireNonNull(activity2);
                // The register prompt is shown only when the user is not already registered.
                if (!AppFlags.isRegistered()) {
                    activity2.showRegisterPrompt();
                }
                return;
            case 9:
                WineListResultActivity activity3 = (WineListResultActivity) target;
                // The overlay is made visible before the results are shown; a follow-up step built
                // with code 11 is posted on the container 500 ms later.
                activity3.overlayView.setVisibility(View.VISIBLE);
                activity3.showResults(true);
                activity3.containerView.postDelayed(new DelayedAction(activity3, 11), 500L);
                return;
            case 10:
                final WinerySponsorshipActivity activity4 = (WinerySponsorshipActivity) target;
                // Records both a shown event and an impression event for the same winery and
                // sponsorship pair.
                PersistedEvent.trackShown(activity4, activity4.winery, activity4.sponsorship);
                PersistedEvent.trackImpression(activity4, activity4.winery, activity4.sponsorship);
                return;
            case 11:
                ((Chip) target).performClick();
                return;
            case 12:
                final DeliveryAddressActivity deliveryAddressActivity = (DeliveryAddressActivity) target;
                // The value 130 is View.FOCUS_DOWN, so fullScroll moves the scroll view to its
                // bottom edge.
                deliveryAddressActivity.scrollView.fullScroll(130);
                return;
            case 13:
                final OrderSummaryBaseActivity orderSummaryActivity = (OrderSummaryBaseActivity) target;
                // The progress view is hidden only when no requests are pending: with 2 requests
                // still in flight it stays visible, and the step whose count reaches 0 hides it.
                if (orderSummaryActivity.pendingRequests.get() == 0) {
                    orderSummaryActivity.progressView.setVisibility(View.GONE);
                }
                return;
            case 14:
                ((FilterTypeFragment) target).recyclerView.getAdapter().notifyDataSetChanged();
                return;
            case 15:
                final FindFriendsFragment.SearchCallback searchCallback = (FindFriendsFragment.SearchCallback) target;
                final FindFriendsFragment findFriendsFragment = searchCallback.outer;
                // The rate limiter is reset and the load is finished before the empty state is
                // checked, so a new search is not held back by the previous one.
                findFriendsFragment.rateLimiter.reset();
                FindFriendsFragment.finishLoad(findFriendsFragment);
                // An offset of 0 means the first page, so the empty view is shown only when the
                // first page of results is empty, not when a later page adds nothing.
                if (findFriendsFragment.searchOffset == 0) {
                    findFriendsFragment.resultsAdapter.setEmptyVisible(true);
                }
                findFriendsFragment.resultsRecyclerView.post(new DelayedAction(searchCallback, 14));
                return;
            case 16:
                ((HomeFeedFragment) target).recyclerView.smoothScrollToPosition(0);
                return;
            case 17:
                final QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment = (QuantityPickerBottomSheetDialogFragment) target;
                quantityPickerBottomSheetDialogFragment.binding.bottleWarningGroup.setVisibility(View.VISIBLE);
                final int[] referencedIds = quantityPickerBottomSheetDialogFragment.binding.bottleWarningGroup.getReferencedIds();
                // Each view in the warning group starts 20 px above its place and fully
                // transparent, then animates down to its resting position and full opacity.
                for (int length = referencedIds.length, j = 0; j < length; ++j) {
                    final int n = referencedIds[j];
                    final View viewById = quantityPickerBottomSheetDialogFragment.binding.getRoot().findViewById(n);
                    viewById.setTranslationY(-20.0f);
                    viewById.setAlpha(0.0f);
                    viewById.animate().translationY(0.0f).alpha(1.0f).start();
                }
                final Volume volume = quantityPickerBottomSheetDialogFragment.volume;
                // With no volume selected the label is cleared to null, so a stale name from an
                // earlier selection does not remain.
                if (volume != null) {
                    quantityPickerBottomSheetDialogFragment.binding.bottleVolume.setText(volume.getName());
                    return;
                }
                quantityPickerBottomSheetDialogFragment.binding.bottleVolume.setText(null);
                return;
            case 18:
                final MixedCaseActivity mixedCaseActivity = (MixedCaseActivity) target;
                final int i2 = MixedCaseActivity.REQUEST_CODE;
                mixedCaseActivity.cartManager.load();
                return;
            case 19:
                final Object target2 = target;
                final int requestCode = TasteProfileSearchSignalBaseActivity.REQUEST_CODE;
                Objects.requireNonNull(((TasteProfileSearchSignalBaseActivity) target2));
                // The scene-transition options come from the source activity and are passed to
                // startActivity together with the explainer intent.
                final Bundle bundle = SharedElementOptions.makeSceneTransition((Activity) target2).toBundle();
                final Intent intent = new Intent((Context) target2, TasteProfileSearchSignalExplainerActivity.class);
                // The tracking events, the tracking type name and the search type are copied from
                // the source screen so the explainer can report under the same context.
                intent.putExtra("TRACKING_EVENT_SHOW", ((TasteProfileSearchSignalBaseActivity) target2).getShowTrackingEvent());
                intent.putExtra("TRACKING_EVENT_ACTION", ((TasteProfileSearchSignalBaseActivity) target2).getActionTrackingEvent());
                intent.putExtra("TRACKING_TYPE_NAME", ((TasteProfileSearchSignalBaseActivity) target2).getTrackingTypeName());
                intent.putExtra("SEARCH_TYPE", ((TasteProfileSearchSignalBaseActivity) target2).searchType);
                ((Activity) target2).startActivity(intent, bundle);
                return;
            case 20:
                final UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) target;
                final boolean editing = UserPreferenceActivity.isEditing;
                // Preferences are applied before the screen closes, so the changes are in place
                // when control returns.
                userPreferenceActivity.applyPreferences();
                userPreferenceActivity.closeScreen();
                return;
            case 21:
                final MerchFeedAdapter merchFeedAdapter = (MerchFeedAdapter) target;
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) merchFeedAdapter.recyclerView.getLayoutManager();
                // A missing layout manager counts as -1, the same value
                // findFirstVisibleItemPosition returns when no item is visible.
                final int firstVisibleItemPosition = linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : -1;
                // The smooth scroll to the top starts only when a row is visible: at position 5
                // the list scrolls to 0, and at -1 the step does nothing.
                if (firstVisibleItemPosition >= 0) {
                    merchFeedAdapter.recyclerView.smoothScrollToPosition(0);
                    return;
                }
                return;
            case 22:
                ((ResultsView) ((SearchVintageResultsFragment.ResultsCallback) target).fragment.resultsView).setLoading(false);
                return;
            case 23:
                ((BubblesGameTextureView) target).cycleColor();
                return;
            case 24:
                StardustTextureView.animateFrame((StardustTextureView) target);
                return;

            default:
                // The default branch handles every code outside 0 to 24 and refreshes the smart
                // delivery view's controller.
                final SmartDeliveryView showSmartDelivery = (SmartDeliveryView) target;
                final int version = PersistedEvent.VERSION;
                showSmartDelivery.controller.refresh();
        }
    }
}
