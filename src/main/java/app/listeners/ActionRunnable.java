/*
 * Packs a target object, an argument and an integer kind into one Runnable, so that many small
 * deferred actions share a single class. run() casts the target and the argument to the types its
 * kind expects and then performs that action. Kinds 0 to 12 each serve a different activity,
 * fragment, view or view model, from resolving a redirect link to loading a vintage. Kind 13, and
 * any kind not listed, advances a ViewAnimator and schedules itself again. Each kind must be
 * paired with the exact target and argument types its case reads, or run() throws
 * ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;

import adapters.BaseAdapter2;

import app.wine.cards.ReviewsFragment;
import app.wine.cards.ScreenController;

import com.soltator.activities.SendgridActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.MerchantListFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;

import config.ShowcaseConfig;

import content.ActivityLauncher;
import app.content.CartManager;
import app.content.ImageUtils;
import app.content.MerchantCache;

import app.database.DaoSession;

import app.dispatch.DispatchRunnable2;

import effects.ViewEffect;

import events.ResultEvent;

import feed.MarketCardType;

import app.listeners2.UnselectedIdFilter;

import retrofit2.Response;

import images.ImageLoader;
import images.ImageRequest;
import images.ImageTransformation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

import app.jobs.VintageJob;

import logging.AppLogger;

import app.elbevik.MerchFeedAdapter;

import app.network.ApiManager;

import pages.PageController;

import profile.ProfileView;

import signals.SignalEvent;

import app.adventure.SlideshowController;

import app.ui.actions2.SubscriptionManagementCallback;

import app.viewmodels.VintageDetailViewModel;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on a target and an argument.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Chooses the case in run(); any value outside 0 to 12 falls to the slideshow step.
     */
    public final int kind;
    /**
     * Object the action works on; its required type is fixed by kind.
     */
    public final Object target;
    /**
     * Second input of the action, such as an Intent, a list or an event; its type is also fixed by
     * kind.
     */
    public final Object argument;

    /**
     * The parameter order is target, argument, kind, which differs from the order of the fields.
     */
    public ActionRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0: {
                // Expects the activity and the Intent that opened it, whose data string must be an
                // absolute URL.
                SendgridActivity sendgridActivity = (SendgridActivity) this.target;
                Intent intent = (Intent) this.argument;
                try {
                    // resolve the tracking link without following it and open its target in this app
                    String dataString = intent.getDataString();
                    // Reading a header sends the request. With redirects turned off, the 3xx
                    // reply's Location header can be read here instead of being followed.
                    HttpURLConnection connection = (HttpURLConnection) new URL(dataString).openConnection();
                    connection.setInstanceFollowRedirects(false);
                    // setPackage limits the VIEW intent to this app, so the resolved link opens in
                    // one of its own activities and not in a browser.
                    Intent viewIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse(new URL(connection.getHeaderField("Location")).toString()));
                    viewIntent.setPackage(sendgridActivity.getPackageName());
                    sendgridActivity.startActivity(viewIntent);
                    sendgridActivity.finish();
                } catch (Exception e) {
                    // Any failure closes the activity without opening anything: a missing Location
                    // header (new URL(null) throws), a bad URL, no network, or network use on the
                    // main thread, which Android rejects.
                    sendgridActivity.finish();
                }
                break;
            }
            case 1: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                List intents = (List) this.argument;
                // Starts the intents in list order and then closes the splash screen; an empty
                // list only closes it.
                for (Intent intent : (List<Intent>) intents) {
                    splashActivity.startActivity(intent);
                }
                splashActivity.finish();
                break;
            }
            case 2: {
                // The target is cast to ReviewsFragment, which must therefore be a
                // ScreenController.
                ScreenController controller = (ReviewsFragment) this.target;
                ScreenController.ScreenItem item = (ScreenController.ScreenItem) this.argument;
                // Posting happens under the controller's monitor, so it waits for other code
                // synchronized on the same controller. The item is handled later on the UI thread
                // by a DispatchRunnable2 of kind 8.
                synchronized (controller) {
                    controller.activity.runOnUiThread(new DispatchRunnable2(controller, item, 8));
                }
                break;
            }
            case 3: {
                WineClubSubscriptionSuccessActivity activity = (WineClubSubscriptionSuccessActivity) this.target;
                ResultEvent event = (ResultEvent) this.argument;
                // Launches what the ResultEvent's data describes, from this activity, with false
                // passed to setup.
                new ActivityLauncher().setup(activity, event.data, false).launch();
                break;
            }
            case 4: {
                MerchantListFragment fragment = (MerchantListFragment) this.target;
                List merchantItems = (List) this.argument;
                List<Long> merchantIds = MerchantListFragment.getMerchantIds(merchantItems);
                // UnselectedIdFilter, built with this fragment, decides which IDs stay. If none
                // stay, the case does nothing.
                List<Long> newMerchantIds = merchantIds.stream().filter(new UnselectedIdFilter(fragment)).collect(Collectors.toList());
                if (!newMerchantIds.isEmpty()) {
                    // The IDs are recorded as requested before the blocking call is made.
                    fragment.requestedMerchantIds.addAll(newMerchantIds);
                    Response response = null;
                    try {
                        // execute() is Retrofit's synchronous call, so this case must run on a
                        // background thread.
                        response = ApiManager.getInstance().getService().getMerchants(newMerchantIds).execute();
                    } catch (IOException e) {
                        // treated below like an unsuccessful response
                    }
                    // An IOException leaves response null and takes the same else branch as an
                    // HTTP error status.
                    if (response != null && response.isSuccessful()) {
                        List merchants = (List) response.body();
                        // A successful reply with a null or empty body caches nothing and
                        // schedules nothing, and the IDs stay recorded as requested.
                        if (merchants != null && !merchants.isEmpty()) {
                            MerchantCache.save(merchants);
                            // After the merchants are cached, a follow-up step of kind 4 runs on
                            // the fragment's executor with the new IDs.
                            fragment.executor.execute(new androidx.emoji2.text.BackgroundStep(fragment, newMerchantIds, null, 4));
                        }
                    } else {
                        // Removes every ID from the unfiltered merchantIds list, not only the new
                        // ones, so a later run can request them again.
                        fragment.requestedMerchantIds.removeAll(merchantIds);
                    }
                }
                break;
            }
            case 5: {
                CartManager.CartUpdateListener cartUpdateListener = (CartManager.CartUpdateListener) target;
                String updateCartError = (String)this.argument;
                // The listener must actually be an
                // OrderSummaryActivity.CartObserver.UpdateListener. It receives a fixed message
                // together with the error text passed as the argument.
                OrderSummaryActivity.CartObserver.UpdateListener listener = ((OrderSummaryActivity.CartObserver.UpdateListener) cartUpdateListener);
                listener.onError("update cart failed", updateCartError);

                break;
            }
            case 6: {
                MerchandizingFragment fragment = (MerchandizingFragment) this.target;
                SignalEvent signalEvent = (SignalEvent) this.argument;
                // A UWP_WINE_POS signal refreshes all seven adapter slots. Any other signal type
                // changes only the card whose id equals signalEvent.itemId.
                if (SignalType.Name.UWP_WINE_POS.equals(signalEvent.type)) {
                    MerchFeedAdapter feedAdapter = fragment.feedAdapter;
                    // Locking the feed adapter keeps the slot reads and refreshes from
                    // interleaving with other code synchronized on it. Empty slots are skipped.
                    synchronized (feedAdapter) {
                        BaseAdapter2 firstAdapter = feedAdapter.firstAdapter;
                        if (firstAdapter != null) {
                            firstAdapter.refresh();
                        }
                        BaseAdapter2 secondAdapter = feedAdapter.secondAdapter;
                        if (secondAdapter != null) {
                            secondAdapter.refresh();
                        }
                        BaseAdapter2 thirdAdapter = feedAdapter.thirdAdapter;
                        if (thirdAdapter != null) {
                            thirdAdapter.refresh();
                        }
                        BaseAdapter2 fourthAdapter = feedAdapter.fourthAdapter;
                        if (fourthAdapter != null) {
                            fourthAdapter.refresh();
                        }
                        BaseAdapter2 fifthAdapter = feedAdapter.fifthAdapter;
                        if (fifthAdapter != null) {
                            fifthAdapter.refresh();
                        }
                        BaseAdapter2 sixthAdapter = feedAdapter.sixthAdapter;
                        if (sixthAdapter != null) {
                            sixthAdapter.refresh();
                        }
                        BaseAdapter2 seventhAdapter = feedAdapter.seventhAdapter;
                        if (seventhAdapter != null) {
                            seventhAdapter.refresh();
                        }
                    }
                } else {
                    MerchFeedAdapter feedAdapter = fragment.feedAdapter;
                    String itemId = signalEvent.itemId;
                    synchronized (feedAdapter) {
                        synchronized (feedAdapter) {
                            // findCardPosition gives -1 when no card has this id, and then nothing
                            // changes.
                            int position = feedAdapter.findCardPosition(itemId);
                            if (position != -1) {
                                // The card is cleared and turned into a THANKS_FOR_YOUR_FEEDBACK
                                // card. Only that position is then notified, so a single row is
                                // redrawn.
                                feedAdapter.clearItem(position);
                                feedAdapter.setFeedback(position, MarketCardType.THANKS_FOR_YOUR_FEEDBACK, null);
                                feedAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
                break;
            }
            case 7: {
                StylePageDetailActivity.PageCallback callback = (StylePageDetailActivity.PageCallback) this.target;
                List items = (List) this.argument;
                // this$0 is the activity that owns the callback. Its page controller gets the
                // activity and the new item list before update() is called.
                PageDetailBaseActivity activity = callback.this$0;
                PageController pageController = activity.pageController;
                pageController.activity = activity;
                pageController.items = items;
                pageController.update();
                break;
            }
            case 8: {
                SubscriptionManagementCallback callback = (SubscriptionManagementCallback) this.target;
                WineClubSubscriptionInfo info = (WineClubSubscriptionInfo) this.argument;
                // The progress view is hidden in both outcomes. A null info closes the activity.
                // Otherwise the info is stored and bound to the subscription view.
                callback.activity.progressView.setVisibility(View.GONE);
                if (info != null) {
                    WineClubSubscriptionManagementActivity activity = callback.activity;
                    activity.subscriptionInfo = info;
                    activity.subscriptionView.bind(info);
                } else {
                    callback.activity.supportFinishAfterTransition();
                }
                break;
            }
            case 9: {
                ProfileView profileView = (ProfileView) this.target;
                CountryManager countryManager = (CountryManager) this.argument;
                profileView.aliasTextView.setText(countryManager.user.getAlias());
                WineImageBackend image = countryManager.user.image;
                // The avatar is loaded only if the user has an image and ImageUtils finds a URI
                // among its variations. Otherwise the avatar view's visibility is left as it was.
                if (image != null && ImageUtils.getImageUri(image.variations) != null) {
                    ImageRequest request = ImageLoader.get().load(ImageUtils.getImageUri(countryManager.user.image.variations));
                    request.deferred = true;
                    request.centerCrop();
                    request.placeholder(PicassoHelper.getUserPlaceholderImage());
                    ImageTransformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                    request.data.transform(profileImageTransformation);
                    // The same user placeholder is shown while the image loads and when loading
                    // fails.
                    request.error(PicassoHelper.getUserPlaceholderImage());
                    request.into(profileView.avatarImageView, null);
                    profileView.avatarImageView.setVisibility(View.VISIBLE);
                }
                // The content is shown and the progress view hidden in every case, with or without
                // an avatar.
                AnimationUtils.showView(profileView.contentView);
                profileView.progressView.setVisibility(View.GONE);
                break;
            }
            case 10: {
                FragmentActivity activity = (FragmentActivity) this.target;
                ViewGroup viewGroup = (ViewGroup) this.argument;
                try {
                    // Builds the view effect with animation on and the radius and sampling values
                    // below, then applies it to the view group. If any step throws, the view group
                    // is left as it was.
                    ViewEffect.Builder builder = new ViewEffect.Builder(activity);
                    builder.animate = true;
                    ShowcaseConfig config = builder.config;
                    config.radius = 10;
                    config.sampling = 2;
                    builder.async = true;
                    builder.applyTo(viewGroup);
                } catch (Exception e) {
                    // the effect is optional
                }
                break;
            }
            case 11: {
                final VintageDetailViewModel viewModel = (VintageDetailViewModel)target;
                final SavedStateHandle savedInstanceState = (SavedStateHandle)argument;
                long start = System.currentTimeMillis();

                // A local user-vintage id wins over a plain vintage id. If neither key is present,
                // nothing is loaded and no step is scheduled.
                if (savedInstanceState.contains("LOCAL_USER_VINTAGE_ID")) {
                    // contains() only proves that the key exists; the stored value can still be
                    // null, hence the check.
                    final Long userVintageLocalId = (Long)savedInstanceState.get("LOCAL_USER_VINTAGE_ID");
                    if (userVintageLocalId != null) {
                        viewModel.userVintage = DaoSession.getUserVintageDao().load(userVintageLocalId);
                        if (viewModel.userVintage == null) {
                            // A missing row is only reported to the logger; vintage and both
                            // live-data fields stay unchanged.
                            AppLogger.getInstance().recordException(new Exception("User Vintage is gone from local DB..."));
                        } else {
                            viewModel.vintage = viewModel.userVintage.getLocal_vintage();
                            // postValue hands the value to the main thread, so observers get it
                            // even though this runs on another thread.
                            viewModel.userVintageLive.postValue(viewModel.userVintage);

                            viewModel.executor.execute(new DispatchRunnable(viewModel, 23));
                        }
                    }
                }
                else if (savedInstanceState.contains("VINTAGE_ID")) {
                    final Long vintageId = (Long)savedInstanceState.get("VINTAGE_ID");

                    viewModel.vintage = DaoSession.getVintageDao().load(vintageId);
                    // If the vintage is not stored locally and the id is non-null, a
                    // DispatchRunnable2 of kind 19 runs on the executor with that id.
                    if (viewModel.vintage == null) {
                        if (vintageId != null) {
                            viewModel.executor.execute(new DispatchRunnable2(viewModel, vintageId, 19));
                        }
                    } else {
                        // If the vintage is found locally, it is posted to vintageLive and a
                        // DataLoadedStep of kind 21 runs on the executor.
                        viewModel.vintageLive.postValue(viewModel.vintage);
                        viewModel.executor.execute(new androidx.activity.DataLoadedStep(viewModel, 21));
                    }
                }
                break;
            }
            case 12: {
                VintageDetailViewModel viewModel = (VintageDetailViewModel) target;
                Vintage vintage = (Vintage) argument;
                long id = vintage.getId();
                try {
                    // Runs the VintageJob directly on this thread. Any Throwable is only logged,
                    // so the latch below is always counted down.
                    new VintageJob(id, 4).onRun();
                } catch (Throwable e) {
                    Log.e("c0", "Throwable", e);
                }
                // Counting down even after a failure keeps threads waiting on loadLatch from
                // blocking forever.
                viewModel.loadLatch.countDown();
                break;
            }
            case 13:
            default: {
                // Any unmatched kind lands here. It shows the animator's next child and posts a
                // new kind 13 runnable to run on the view after 2000 ms, so the slideshow keeps
                // cycling; nothing in this case stops the loop.
                ViewAnimator viewAnimator = (ViewAnimator)argument;
                SlideshowController slideshowController = (SlideshowController)target;
                viewAnimator.showNext();
                viewAnimator.postDelayed(new ActionRunnable(slideshowController, viewAnimator, 13), 2000L);
                break;
            }
        }
    }
}
