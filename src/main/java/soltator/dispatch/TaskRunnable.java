/*
 * Carries out one of many small follow-up actions, chosen by an integer kind fixed at
 * construction, on a target object with a payload object. A caller builds an instance and posts it
 * or hands it to an executor; run() switches on kind, casts target and payload to the types that
 * branch expects, performs the action and returns. The branches share no state beyond the three
 * final fields, so a kind paired with the wrong target or payload types fails with a
 * ClassCastException only when run() executes. Any kind outside 0 to 21 takes the default branch,
 * which makes a blocking network call, rewrites a local database row and then counts down a view
 * model latch.
 */
package soltator.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.PostedViewStep;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import images.ImageLoader;
import images.ImageRequest;
import images.ImageTransformation;

import com.google.firebase.perf.util.Timer;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubItem;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.StardustTextureView;
import com.soltator.views.Util;

import async.WorkDispatchers;

import app.listeners.BitmapLoadCallback;

import profile.SearchPagerAdapter;
import app.profile.BasicUserInfoProvider;
import app.profile.ProfileAdapterGroup;

import app.screens.TasteProfileHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import retrofit2.Response;

import app.viewmodels.VintageDetailViewModel;

import soltator.web.app.R;

import app.content.ImageUtils;
import app.content.PriceAvailabilityTypes;

import app.network.ApiManager;

import app.background.ActionRunnable;
import app.background.PagedSource;

import app.market.band.CardModels;

import helpers.AddressResultHandler;

import activityfeed.FeedAdapter;

/**
 * Runs one of several small tasks, chosen by {@code kind}, on {@code target} with {@code payload}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(): the values 0 to 21 each have their own case, and every other
     * value, negative ones included, goes to the default branch.
     */
    public final int kind;
    /**
     * Object the action works on; each branch casts it to its own expected type, so it must match
     * the kind.
     */
    public final Object target;
    /**
     * Second input of the action, also cast per branch: for example a View array for kind 0, a
     * query string for kinds 1 and 7, or a Timer for kinds 3 and 4.
     */
    public final Object payload;

    /**
     * The constructor takes target, payload and kind, in that order, which differs from the order
     * of the fields.
     */
    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // The transition keeps its tag ids private: they are read as its own after-animation step reads them.
    private static int tagId(Object transition, String field) {
        // Reads a private int field by name through reflection. Any lookup or access failure
        // returns -1, the same value that kind 0 treats as having no tag, so a missing field only
        // skips that tag step.
        try {
            // getDeclaredField looks only at the exact runtime class and not at its superclasses,
            // so a subclass of the transition that does not redeclare the field yields -1.
            java.lang.reflect.Field f = transition.getClass().getDeclaredField(field);
            // The field is private, so without this call getInt throws IllegalAccessException, a
            // ReflectiveOperationException caught below.
            f.setAccessible(true);
            return f.getInt(transition);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Stays null unless kind 12 builds a preview from a mixed case; a null preview is passed
        // to the WineClubBody unchanged.
        BoxPreview preview = null;
        // Serves as the loop index in kind 0 and as a flag in kind 14, where 1 means the search
        // started at offset zero.
        int i = 0;
        switch (kind) {
            case 0:
                {
                    androidx.constraintlayout.motion.widget.ViewTransition motion = (androidx.constraintlayout.motion.widget.ViewTransition) this.target;
                    // Either id can be -1 independently, in which case its step is skipped.
                    int setsTag = tagId(motion, "mSetsTag"), clearsTag = tagId(motion, "mClearsTag");
                    View[] views = (View[]) payload;
                    // Each view stores the current System.nanoTime value as a Long under the set
                    // tag, which is a monotonic timestamp rather than wall-clock time.
                    if (setsTag != -1) {
                        for (View view : views) {
                            view.setTag(setsTag, Long.valueOf(System.nanoTime()));
                        }
                    }
                    // Clearing runs after setting, so if both ids are the same value, each view
                    // ends with a null tag.
                    if (clearsTag != -1) {
                        int length = views.length;
                        for (; i < length; i++) {
                            views[i].setTag(clearsTag, null);
                        }
                    }
                    return;
                }
            case 1:
                {
                    PagedSource source = (PagedSource) this.target;
                    String query = (String) payload;
                    // Kind 1 reports an empty result list for the query to the source's listener,
                    // creating a new list of capacity 0 on each call.
                    source.listener.onResults(query, new ArrayList<>(0));
                    return;
                }
            case 2:
                {
                    perfcache.PerfPreferences holder = (perfcache.PerfPreferences) this.target;
                    Context context = (Context) payload;
                    // Opens the preferences only once; later runs keep the first instance, and a
                    // null context leaves the field null for a later attempt. Mode 0 is
                    // Context.MODE_PRIVATE.
                    if (holder.preferences == null && context != null) {
                        holder.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    }
                    return;
                }
            case 3:
                {
                    gauges.GaugeCollector collector = (gauges.GaugeCollector) this.target;
                    Timer timer = (Timer) payload;
                    perflog.PerfLogger logger = gauges.GaugeCollector.logger;
                    // Kind 3 takes one reading for the timer; a null reading is dropped, so this
                    // branch never adds null to the list.
                    readings.GaugeReading metric = collector.collectReading(timer);
                    if (metric != null) {
                        collector.readings.add(metric);
                    }
                    return;
                }
            case 4:
                {
                    gauges.SampleCollector collector = (gauges.SampleCollector) this.target;
                    Timer timer = (Timer) payload;
                    perflog.PerfLogger logger = gauges.SampleCollector.logger;
                    // Kind 4 follows the same pattern as kind 3, adding a non-null sample to the
                    // samples list.
                    readings.SampleReading metric = collector.collectSample(timer);
                    if (metric != null) {
                        collector.samples.add(metric);
                    }
                    return;
                }
            case 5:
                {
                    CreateNewAccountActivity activity = (CreateNewAccountActivity) this.target;
                    EmailValidityCheckModel model = (EmailValidityCheckModel) payload;
                    int initialState = CreateNewAccountActivity.initialState;
                    Objects.requireNonNull(activity);
                    // Kind 5 shows the warning returned by the email check and then re-enables the
                    // next menu item, so the user can act again once the check has answered.
                    activity.showErrorMessage(model.warning);
                    activity.nextMenuItem.setEnabled(true);
                    return;
                }
            case 6:
                {
                    PostUserStoryActivity activity = (PostUserStoryActivity) this.target;
                    FrameLayout scrollView = (NestedScrollView) payload;
                    int defaultResult = PostUserStoryActivity.DEFAULT_RESULT;
                    Objects.requireNonNull(activity);
                    // Kind 6 makes the toolbar background fully opaque and locks it once the
                    // scroll view's top is below 144 pixels; for example a top of 100 sets alpha
                    // 1, while a top of 200 changes nothing. This branch never lowers the alpha.
                    if (scrollView.getTop() < 144) {
                        activity.toolbarBackground.setAlpha(1.0F);
                        activity.backgroundAlphaLocked = true;
                    }
                    return;
                }
            case 7:
                {
                    SearchWineActivity activity = (SearchWineActivity) this.target;
                    String query = (String) payload;
                    // Kind 7 re-enables paging and the tabs first, then forwards the query to
                    // whichever page is current. With no adapter yet, only the re-enabling
                    // happens.
                    activity.pager.setPagingEnabled(true);
                    activity.tabLayout.setEnabled(true);
                    SearchPagerAdapter adapter = activity.pagerAdapter;
                    if (adapter != null) {
                        adapter.getPage(activity.pager.getCurrentItem()).onQueryTextChange(query);
                    }
                    return;
                }
            case 8:
                {
                    UnmatchedPreviewActivity activity = (UnmatchedPreviewActivity) this.target;
                    Uri uri = (Uri) payload;
                    int unsetValue = UnmatchedPreviewActivity.UNSET_VALUE;
                    Objects.requireNonNull(activity);
                    // Kind 8 loads the image at the uri with the corner-radius transformation into
                    // the user image view; the callback receives both the activity and the uri.
                    ImageRequest request = ImageLoader.getInstance().load(uri);
                    ImageTransformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
                    request.options.addTransformation(transformationCornerRadiusFive);
                    request.into(activity.userImage, new BitmapLoadCallback(activity, uri));
                    return;
                }
            case 9:
                {
                    VintageDetailsActivity activity = (VintageDetailsActivity) this.target;
                    List list = (List) payload;
                    int defaultRequest = VintageDetailsActivity.DEFAULT_REQUEST;
                    Objects.requireNonNull(activity);
                    // Reviews are set, the adapter is notified, and then it is bound, in that
                    // order. Any exception in these steps is caught and ignored, which stops the
                    // remaining steps without reaching the caller.
                    try {
                        activity.itemsAdapter.setReviews(list);
                        activity.itemsAdapter.notifyDataChanged();
                        activity.bindAdapter(activity.itemsAdapter);
                    } catch (Exception e1) {}
                    return;
                }
            case 10:
                {
                    View view = (View) this.target;
                    StardustTextureView texture = (StardustTextureView) payload;
                    int[] location = {0, 0};
                    // Kind 10 positions the texture under the view: x is the view's left edge in
                    // the window plus half its width, and y is a fixed 85 dp in pixels. For
                    // example, a view at x 40 with width 200 gives centre x 140 and passes 100 as
                    // the half width.
                    view.getLocationInWindow(location);
                    int x = location[0];
                    int centerX = view.getWidth() / 2 + x;
                    int dpToPx = Util.dpToPx(view.getContext(), 85.0F);
                    texture.moveTo(new Point(centerX, dpToPx), view.getWidth() / 2, view.getHeight() / 2);
                    return;
                }
            case 11:
                {
                    AddressFinderActivity activity = (AddressFinderActivity) this.target;
                    Map map = (Map) payload;
                    int requestCode = AddressFinderActivity.REQUEST_CODE;
                    // Kind 11 fills the address fields from the map, passing true as the second
                    // argument.
                    activity.fillFields(map, true);
                    return;
                }
            case 12:
                {
                    WineClubOrderSummaryActivity.SetupResultCallback listener = (WineClubOrderSummaryActivity.SetupResultCallback) this.target;
                    SetupIntentResult result = (SetupIntentResult) payload;
                    Objects.requireNonNull(listener);
                    int requestCode = WineClubOrderSummaryActivity.REQUEST_CODE;
                    Log.e("WineClubOrderSummaryActivity", "onSuccess");
                    SetupIntent intent = result.getIntent();
                    StripeIntent.Status status = intent.getStatus();
                    // Only Succeeded starts a subscription and only RequiresPaymentMethod resets
                    // the payment; any other status does nothing beyond the log line above.
                    if (status == StripeIntent.Status.Succeeded) {
                        long paymentId = listener.outer.paymentDetails.paymentId;
                        String id = intent.getId();
                        WineClubOrderSummaryActivity activity = listener.outer;
                        Prefill prefill = activity.checkoutInfo.prefill;
                        HashMap<String, String> address = prefill.shipping.address;
                        HashMap<String, String> billingAddress = prefill.billing.address;
                        WineClubOptions clubOptions = activity.clubOptions;
                        MixedCase mixedCase = activity.mixedCase;
                        // A preview is built only when the mixed case and its contents are
                        // present, with one item per content holding its price id and quantity.
                        // For example, two contents with quantities 3 and 6 give two items, and an
                        // empty contents list gives a preview with no items.
                        if (mixedCase != null && mixedCase.contents != null) {
                            preview = new BoxPreview();
                            int size = mixedCase.contents.size();
                            preview.items = new ArrayList<>(size);
                            preview.merchantId = mixedCase.merchantId;
                            for (MixedContent content : mixedCase.contents) {
                                List<WineClubItem> items = preview.items;
                                long priceId = content.item.price.id;
                                int quantity = content.quantity;
                                items.add(new WineClubItem(priceId, quantity));
                            }
                        }
                        // The body combines the stored payment id, the setup intent id, the
                        // shipping and billing address maps from the prefill, the club options and
                        // the preview. The request is enqueued asynchronously, and its answer goes
                        // to a callback that holds the listener.
                        WineClubBody body = new WineClubBody(paymentId, id, address, billingAddress, clubOptions, preview);
                        ApiManager.getInstance().getService().subscribeToWineClub(listener.outer.wineClub.id, body)
                                .enqueue(new com.soltator.checkout.activities.WineClubSubscribeCallback(listener));
                    } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                        Log.w("WineClubOrderSummaryActivity", "Setup failed – allow retrying");
                        // The payment is reset before the message is shown, so the user can try
                        // again with another payment method.
                        listener.outer.resetPayment();
                        // If reading the last setup error or its message throws, for example
                        // because there is no error object, the generic error string is shown
                        // instead.
                        try {
                            CoreApplication.showToastText(intent.getLastSetupError().getMessage());
                        } catch (Exception e3) {
                            CoreApplication.showToast(soltator.web.app.R.string.error);
                        }
                    }
                    return;
                }
            case 13:
                {
                    AddressResultHandler handler = (AddressResultHandler) this.target;
                    Address address = (Address) payload;
                    addressfinder.AddressFinderCallback callback = (addressfinder.AddressFinderCallback) handler.callback;
                    // Kind 13 compares the address country with the merchant's shipping country,
                    // ignoring case, so "de" and "DE" count as the same. A search starts only when
                    // merchant info exists, the code is non-empty and the two differ; otherwise
                    // the address is applied directly.
                    if (callback.activity.merchantInfo != null && !TextUtils.isEmpty(address.getCountryCode())
                            && !address.getCountryCode().equalsIgnoreCase(callback.activity.merchantInfo.shipping_country)) {
                        AddressFinderActivity activity = callback.activity;
                        int requestCode = AddressFinderActivity.REQUEST_CODE;
                        // Shows progress, then launches a background job in the search model's
                        // scope with the merchant id and country code, and observes the results
                        // with the activity as lifecycle owner.
                        activity.showProgress(true);
                        AddressFinderActivity activity2 = callback.activity;
                        addresssearch.AddressSearchViewModel search = activity2.addressSearch;
                        long merchantId = activity2.merchantInfo.merchant_id;
                        String countryCode = address.getCountryCode();
                        Objects.requireNonNull(search);
                        checks.NullChecks.checkNotNull(countryCode, "queryCode");
                        async.Launcher.launch(scopes.ScopeProvider.scopeOf(search), WorkDispatchers.background, 0, new addresssearch.AddressSearchJob(merchantId, countryCode, search, address, null), 2, null);
                        search.results.observe(callback.activity, new com.stripe.android.paymentsheet.ShippableAddressObserver(callback, address, 4));
                    } else {
                        AddressFinderActivity.applyAddress(callback.activity, address);
                    }
                    ((addressfinder.AddressFinderCallback) handler.callback).complete();
                    return;
                }
            case 14:
                {
                    FindFriendsFragment.SearchCallback listener = (FindFriendsFragment.SearchCallback) this.target;
                    List results = (List) payload;
                    // The rate limiter is released before the load is finished and results are
                    // shown.
                    listener.outer.rateLimiter.reset();
                    // The load is finished before the results are shown or the paging state is
                    // updated.
                    FindFriendsFragment.finishLoad(listener.outer);
                    FindFriendsFragment fragment = listener.outer;
                    // The first page, at offset 0, is the only case that passes true to setUsers.
                    if (fragment.searchOffset == 0) {
                        i = 1;
                    }
                    ProfileAdapterGroup adapter = fragment.resultsAdapter;
                    if (adapter != null) {
                        ArrayList<app.profile.sections.UserListAdapter.UserItem> list = new ArrayList<>();
                        // Null or empty results still reach setUsers, as an empty list.
                        if (results != null && !results.isEmpty()) {
                            for (BasicUser user : (List<BasicUser>) results) {
                                list.add(new BasicUserInfoProvider(adapter, user));
                            }
                        }
                        adapter.setUsers(list, i != 0);
                    }
                    if (results != null && !results.isEmpty()) {
                        FindFriendsFragment current = listener.outer;
                        // The offset grows by 20 for each non-empty result, for example 0 to 20 to
                        // 40, and then a follow-up step is posted on the recycler view.
                        current.searchOffset += 20;
                        current.resultsRecyclerView.post(new PostedViewStep(listener, 14));
                    } else {
                        FindFriendsFragment current = listener.outer;
                        // Null or empty results mark the end of the list; the empty view is shown
                        // only if nothing has been loaded yet, when the offset is still 0.
                        current.endReached = true;
                        if (current.searchOffset == 0) {
                            current.resultsAdapter.setEmptyVisible(true);
                        }
                    }
                    return;
                }
            case 15:
                {
                    ProfileFragment fragment = (ProfileFragment) this.target;
                    ArrayList items = (ArrayList) payload;
                    boolean sharedFlagSeen = ProfileFragment.sharedFlagSeen;
                    // Kind 15 builds a tab animator over the activity's root view and its main
                    // content view with the items; the animator instance is not stored.
                    ViewGroup rootView = (ViewGroup) fragment.getActivity().findViewById(android.R.id.content).getRootView();
                    FragmentActivity activity = fragment.getActivity();
                    View view = fragment.getActivity().findViewById(R.id.tabanim_maincontent);
                    new tabs.TabAnimator(activity, rootView, view, items);
                    if (!items.isEmpty()) {
                        // The follow-up action runs 1500 ms later and is posted only when there
                        // are items.
                        fragment.rootView.postDelayed(new ActionRunnable(fragment, rootView, items, 3), 1500L);
                    }
                    return;
                }
            case 16:
                {
                    PriceAvailabilityTypes.ResponseCallback callback = (PriceAvailabilityTypes.ResponseCallback) this.target;
                    PriceAvailabilityResponse response = (PriceAvailabilityResponse) payload;
                    Handler handler = PriceAvailabilityTypes.handler;
                    // Kind 16 passes the price and availability response straight to the callback.
                    callback.onResponse(response);
                    return;
                }
            case 17:
                {
                    FeedAdapter adapter = (FeedAdapter) this.target;
                    CompoundButton button = (CompoundButton) payload;
                    // Kind 17 refreshes the inner adapter before it re-enables the button that
                    // triggered the change.
                    adapter.innerAdapter.notifyDataSetChanged();
                    button.setEnabled(true);
                    return;
                }
            case 18:
                {
                    Activity activity = (RegionBrowserActivity) this.target;
                    Intent intent = (Intent) payload;
                    int noFlags = RegionBrowserActivity.NO_FLAGS;
                    // Kind 18 starts the given intent from the region browser activity.
                    activity.startActivity(intent);
                    return;
                }
            case 19:
                {
                    WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) this.target;
                    PaymentMethodCreateParams params = (PaymentMethodCreateParams) payload;
                    // Kind 19 confirms payment with the created params and the client secret of
                    // the activity's current payment.
                    activity.paymentHandler.confirmPayment(params, activity.payment.clientSecret);
                    return;
                }
            case 20:
                {
                    TasteProfileHolder holder = (TasteProfileHolder) this.target;
                    TasteProfileHolder.PendingBinding pending = (TasteProfileHolder.PendingBinding) payload;
                    Objects.requireNonNull(holder);
                    // Kind 20 binds to the primary view when the recycler view's adapter is the
                    // holder's own adapter, compared by reference, and to the secondary view
                    // otherwise.
                    holder.bind(pending.item, pending.recyclerView.getAdapter() == holder.adapter ? pending.primaryView : pending.secondaryView);
                    return;
                }
            case 21:
                {
                    VintageBackend vintage = (VintageBackend) this.target;
                    ImageView imageView = (ImageView) payload;
                    Pattern pattern = CardModels.URL_PATTERN;
                    // Kind 21 loads the vintage's image URL with a placeholder, centre crop and
                    // fit, then prepares the request before adding the white border
                    // transformation. The image goes into the view with no callback.
                    ImageRequest request = ImageLoader.getInstance().load(ImageUtils.getImageUrl(vintage));
                    request.placeholder(soltator.web.app.R.drawable.thumbnail_placeholder);
                    request.centerCrop = true;
                    request.fit = true;
                    request.prepare();
                    ImageTransformation whiteBorderTransformation = PicassoHelper.whiteBorderTransformation;
                    request.options.addTransformation(whiteBorderTransformation);
                    request.into(imageView, null);
                    return;
                }
            default:
                {
                    VintageDetailViewModel viewModel = (VintageDetailViewModel) this.target;
                    Wine wine = (Wine) payload;
                    int defaultValue = VintageDetailViewModel.DEFAULT;
                    Objects.requireNonNull(viewModel);
                    // The default branch refreshes the current user's stored data for this wine's
                    // style.
                    long styleId = wine.getStyle_id();
                    try {
                        // execute() is synchronous, so this branch blocks the calling thread until
                        // the response or an IOException arrives.
                        Response response = ApiManager.getInstance().getService().getUserWineStyles(ApiManager.getInstance().getUserId(), styleId).execute();
                        // An unsuccessful response releases the latch and returns early. The
                        // success path, a null body and an IOException all reach the countdown at
                        // the end, so the latch is counted down on each of these paths.
                        if (!response.isSuccessful()) {
                            viewModel.loadLatch.countDown();
                            return;
                        }
                        UserWineStyleBackend backend = (UserWineStyleBackend) response.body();
                        if (backend != null) {
                            // Finds the existing local row for this style and the current user, at
                            // most one.
                            org.greenrobot.greendao.query.QueryBuilder builder = app.database.DaoSession.getUserWineStyleDao().queryBuilder();
                            org.greenrobot.greendao.query.WhereCondition styleCondition = UserWineStyleDao.Properties.Style_id.eq(backend.getStyle_id());
                            org.greenrobot.greendao.query.WhereCondition[] conditions = {UserWineStyleDao.Properties.User_id.eq(ApiManager.getInstance().getUserId())};
                            builder.where(styleCondition, conditions);
                            builder.limit(1);
                            UserWineStyle style = (UserWineStyle) builder.unique();
                            // The old row and both of its rankings are deleted before new ones are
                            // inserted, so no earlier rankings remain for this style.
                            if (style != null) {
                                if (style.getCountryRanking() != null) {
                                    style.getCountryRanking().delete();
                                }
                                if (style.getFriendsRanking() != null) {
                                    style.getFriendsRanking().delete();
                                }
                                style.delete();
                            }
                            UserWineStyleBackend.MyRankings rankings = backend.rankings;
                            if (rankings != null) {
                                if (rankings.country != null) {
                                    // The insert returns the new row id, which is stored on the
                                    // backend object as its ranking reference before the style row
                                    // is written.
                                    backend.setRanking_country_id(app.database.DaoSession.getRankingDao().insert(backend.rankings.country));
                                }
                                if (backend.rankings.friends != null) {
                                    backend.setRanking_friends_id(app.database.DaoSession.getRankingDao().insert(backend.rankings.friends));
                                }
                            }
                            // The user id is set before insertOrReplace, so the stored row belongs
                            // to the current user.
                            backend.setUser_id(ApiManager.getInstance().getUserId());
                            app.database.DaoSession.getUserWineStyleDao().insertOrReplace(backend);
                        }
                    } catch (IOException e1) {}
                    // Releases whoever waits on the latch after the network work and database
                    // work, or their failure, are done.
                    viewModel.loadLatch.countDown();
                    return;
                }
        }
    }
}
